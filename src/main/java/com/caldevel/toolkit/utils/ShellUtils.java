package com.caldevel.toolkit.utils;

import java.io.DataOutputStream;
import java.util.List;

/**
 * Runs shell commands in one sh (or su) process and waits for it to end.
 */
public class ShellUtils {

    /** Returns the shell's exit code, or -1 when it could not run. */
    public static int execCommand(List<String> commands, boolean isRoot) {
        if (commands == null || commands.isEmpty()) return -1;
        Process process = null;
        try {
            process = new ProcessBuilder(isRoot ? "su" : "sh").redirectErrorStream(true).start();
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                for (String command : commands) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                }
                os.writeBytes("exit\n");
                os.flush();
            }
            return process.waitFor();
        } catch (Exception e) {
            LogUtils.e("execCommand " + commands + ": " + e.getMessage());
            return -1;
        } finally {
            if (process != null) process.destroy();
        }
    }
}
