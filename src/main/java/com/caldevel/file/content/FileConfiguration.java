package com.caldevel.file.content;

/**
 * Settings of the file browser: start path, filters, sort field (4097 name, 4099 date, 4100 size) and
 * order (8193 ascending, otherwise descending), selection behaviour and per-type icons.
 */
public class FileConfiguration {
    /**
     * These defaults hold until a Build call or a setter replaces them. The start path begins
     * empty.
     */
    private String filePath = "";
    private String[] fileFilterArray;
    private boolean onlyFolder;
    private boolean onlyFile;
    private boolean showHiddenFile;
    /**
     * Name field and ascending order, per the codes in the class comment.
     */
    private int sortordBy = 4097;
    private int sortord = 8193;
    private boolean manage;
    private boolean needLongClick = true;
    private boolean onlyFileHasLongClick = true;
    private int boxStyle = 1;
    private int maxLength = 9;
    private String maxLengthStr = "";
    private boolean useSAF;
    private FileResources resources = new FileResources();

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String[] getFileFilterArray() {
        return fileFilterArray;
    }

    public boolean isOnlyFolder() {
        return onlyFolder;
    }

    public boolean isOnlyFile() {
        return onlyFile;
    }

    public boolean isShowHiddenFile() {
        return showHiddenFile;
    }

    public int getSortordBy() {
        return sortordBy;
    }

    public void setSortordBy(int sortordBy) {
        this.sortordBy = sortordBy;
    }

    public int getSortord() {
        return sortord;
    }

    public void setSortord(int sortord) {
        this.sortord = sortord;
    }

    public boolean isManage() {
        return manage;
    }

    public boolean isNeedLongClick() {
        return needLongClick;
    }

    public boolean isOnlyFileHasLongClick() {
        return onlyFileHasLongClick;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getMaxLengthStr() {
        return maxLengthStr;
    }

    public FileResources getResources() {
        return resources;
    }

    /**
     * Icons that override the built-in ones per file type; 0 keeps the built-in icon.
     */
    public static class FileResources {
        /**
         * Every icon starts at 0, so each type shows its built-in icon until one is set.
         */
        private int bmpRes, docRes, docxRes, jpegRes, jpgRes, mp3Res, mp4Res, otherRes, pdfRes, pngRes, pptRes,
                pptxRes, svgRes, txtRes, xlsRes, xlsxRes, xmlRes, zipRes;

        public int getBmpRes() { return bmpRes; }
        public int getDocRes() { return docRes; }
        public int getDocxRes() { return docxRes; }
        public int getJpegRes() { return jpegRes; }
        public int getJpgRes() { return jpgRes; }
        public int getMp3Res() { return mp3Res; }
        public int getMp4Res() { return mp4Res; }
        public int getOtherRes() { return otherRes; }
        public int getPdfRes() { return pdfRes; }
        public int getPngRes() { return pngRes; }
        public int getPptRes() { return pptRes; }
        public int getPptxRes() { return pptxRes; }
        public int getSvgRes() { return svgRes; }
        public int getTxtRes() { return txtRes; }
        public int getXlsRes() { return xlsRes; }
        public int getXlsxRes() { return xlsxRes; }
        public int getXmlRes() { return xmlRes; }
        public int getZipRes() { return zipRes; }
    }

    /**
     * Only some fields have builder methods. The others keep their defaults or change through the
     * setters above.
     */
    public static class Build {
        private final FileConfiguration configuration = new FileConfiguration();

        public Build boxStyle(int boxStyle) {
            configuration.boxStyle = boxStyle;
            return this;
        }

        /**
         * Any int is stored. Only 4097, 4099 and 4100 have a meaning given in the class comment.
         */
        public Build sortordBy(int sortordBy) {
            configuration.sortordBy = sortordBy;
            return this;
        }

        public Build maxLength(int maxLength) {
            configuration.maxLength = maxLength;
            return this;
        }

        public Build maxLengthStr(String maxLengthStr) {
            configuration.maxLengthStr = maxLengthStr;
            return this;
        }

        public Build useSAF(boolean useSAF) {
            configuration.useSAF = useSAF;
            return this;
        }

        /**
         * Returns the same instance on every call, so builder calls made after build() still
         * change a configuration already handed out.
         */
        public FileConfiguration build() {
            return configuration;
        }
    }
}
