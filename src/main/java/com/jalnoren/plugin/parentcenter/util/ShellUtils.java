/*
 * Runs command lines in a shell process, `su` when root is asked for and `sh` otherwise, by
 * writing them to its standard input, then returns the exit code and optionally the captured
 * standard output and error text. Every public entry point first asks PatchProxy.proxy, passing
 * changeQuickRedirect, and returns the proxy's result when isSupported is set. Otherwise the
 * single-string, list and array overloads turn their input into a String array and hand it to
 * execCommand(String[], boolean, boolean), which does all the work. Overloads without the
 * isNeedResultMsg flag pass true, so they get text back.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class ShellUtils {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throws so the class is used only through its static methods.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(String,boolean)", new Class[]{String.class, boolean.class}, CommandResult.class);
        if (patchProxyResult.isSupported) {
            return (CommandResult) patchProxyResult.result;
        }
        return execCommand(new String[]{command}, isRoot, true);
    }

    public static CommandResult execCommandList(List<String> commands, boolean isRoot) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(List,boolean)", new Class[]{List.class, boolean.class}, CommandResult.class);
        if (patchProxyResult.isSupported) {
            return (CommandResult) patchProxyResult.result;
        }
        // A null list is passed on as null, which the array method answers with exit code -1 and
        // no messages, without starting a process.
        return execCommand(commands == null ? null : commands.toArray(new String[0]), isRoot, true);
    }

    public static CommandResult execCommandArray(String[] commands, boolean isRoot) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(String[],boolean)", new Class[]{String[].class, boolean.class}, CommandResult.class);
        if (patchProxyResult.isSupported) {
            return (CommandResult) patchProxyResult.result;
        }
        return execCommand(commands, isRoot, true);
    }

    public static CommandResult execCommandWithOutput(String command, boolean isRoot, boolean isNeedResultMsg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isRoot ? (byte) 1 : (byte) 0), new Byte(isNeedResultMsg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(String,boolean,boolean)", new Class[]{String.class, boolean.class, boolean.class}, CommandResult.class);
        if (patchProxyResult.isSupported) {
            return (CommandResult) patchProxyResult.result;
        }
        return execCommand(new String[]{command}, isRoot, isNeedResultMsg);
    }

    public static CommandResult execCommandListWithOutput(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRoot ? (byte) 1 : (byte) 0), new Byte(isNeedResultMsg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(List,boolean,boolean)", new Class[]{List.class, boolean.class, boolean.class}, CommandResult.class);
        if (patchProxyResult.isSupported) {
            return (CommandResult) patchProxyResult.result;
        }
        return execCommand(commands == null ? null : commands.toArray(new String[0]), isRoot, isNeedResultMsg);
    }

    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{commands, new Byte(isRoot ? (byte) 1 : (byte) 0), new Byte(isNeedResultMsg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(String[],boolean,boolean)", new Class[]{String[].class, boolean.class, boolean.class}, CommandResult.class);
        if (patchProxyResult.isSupported) {
            return (CommandResult) patchProxyResult.result;
        }
        // Stays -1 unless waitFor returns, so an empty request or any exception yields -1.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // The commands are not arguments here; they are fed to the shell's stdin below, one
            // per line.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an array of only nulls still starts a shell that
                // just receives exit.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Without this exit the shell would wait for more input, its streams would not end,
            // and the reads and waitFor below would block.
            os.writeBytes("exit\n");
            os.flush();
            // Both outputs are read to their end before waitFor, stderr on a thread of its own, so
            // the shell never blocks on a full pipe, whether or not the output is wanted.
            final StringBuilder successText = new StringBuilder();
            final StringBuilder errorText = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            final BufferedReader errorLines = errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            Thread errorReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = errorLines.readLine()) != null) {
                            errorText.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            errorReader.start();
            String s;
            // readLine drops line breaks, so output lines "a" and "b" come back joined as "ab";
            // the same holds for stderr.
            while ((s = successResult.readLine()) != null) {
                successText.append(s);
            }
            // Joining first makes errorText complete before it is handed out and keeps the reader
            // thread from outliving the call.
            errorReader.join();
            result = process.waitFor();
            // The text is read either way but returned only when asked for; otherwise both
            // messages are null.
            if (isNeedResultMsg) {
                successMsg = successText;
                errorMsg = errorText;
            }
        } catch (Exception e) {
            // Any failure is only logged. The exit code stays -1 and the messages stay null.
            e.printStackTrace();
        } finally {
            // Runs on every path, including a failure before all streams exist, so a started shell
            // is destroyed.
            CloseUtils.closeQuietly(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * exitCode is -1 for an empty request or a failure; successMsg and errorMsg are null when
     * output was not asked for or the run failed.
     */
    public static class CommandResult {
        public int exitCode;
        public String errorMsg;
        public String successMsg;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
