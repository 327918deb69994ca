package unnamed;

import java.io.DataOutputStream;

public class ShellUtil {
    static final Logger log = LoggerFactory.createLogger("ShellUtil");

    /**
     * Runs a command in a shell (su when root is asked for).
     *
     * @return the shell's exit code, -1 when it could not run
     */
    public static int exec(String command, boolean root) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(("exec 2>&1\n" + command + "\nexit\n").getBytes("utf-8"));
            os.flush();
            os.close();
            StreamUtil.readBytes(process.getInputStream());
            return process.waitFor();
        } catch (Exception e) {
            log.warningWithThrowable("exec:", e);
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
