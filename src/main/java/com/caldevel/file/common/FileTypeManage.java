package com.caldevel.file.common;

import android.view.View;
import android.widget.ImageView;

import com.caldevel.file.content.FileContent;
import com.caldevel.file.type.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the FileType for a file by its suffix; unknown suffixes get OtherType.
 */
public final class FileTypeManage {
    /**
     * Created eagerly. The map is only written in the constructor, so every later call only reads
     * it.
     */
    private static final FileTypeManage INSTANCE = new FileTypeManage();
    private final Map<String, FileType> types = new HashMap<>();

    /**
     * Keys must be lower case and have no dot, because lookups go through FileContent.getFileType,
     * which lower-cases the suffix.
     */
    private FileTypeManage() {
        types.put("apk", new ApkType());
        types.put("bmp", new BmpType());
        types.put("doc", new DocType());
        types.put("docx", new DocxType());
        types.put("jpeg", new JpegType());
        types.put("jpg", new JpgType());
        types.put("mp3", new Mp3Type());
        types.put("mp4", new Mp4Type());
        types.put("pdf", new PdfType());
        types.put("png", new PngType());
        types.put("ppt", new PptType());
        types.put("pptx", new PptxType());
        types.put("svg", new SvgType());
        types.put("txt", new TxtType());
        types.put("xls", new XlsType());
        types.put("xlsx", new XlsxType());
        types.put("xml", new XmlType());
        types.put("zip", new ZipType());
    }

    public static FileTypeManage getTypeManager() {
        return INSTANCE;
    }

    public FileType getFileType(String filePath) {
        FileType type = types.get(FileContent.getFileType(filePath));
        // A new OtherType is made on every miss, and names without any suffix land here too.
        return type == null ? new OtherType() : type;
    }

    public void openFile(String filePath, View view) {
        getFileType(filePath).openFile(filePath, view);
    }

    public void loadingFile(String fileName, ImageView imageView) {
        getFileType(fileName).loadingFile(fileName, imageView);
    }
}
