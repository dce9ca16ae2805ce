// Example caller: lists a directory through sh and prints the non-interactive ssh command line for a host.
import static oracle.ops.mgmt.nativesystem.sUnixCommands.*;

public class ListDir {
  public static void main(String[] args) throws Exception {
    if (args.length != 2 || args[0].isEmpty() || args[1].isEmpty()) {
      System.err.println("usage: ListDir <directory> <host>");
      System.exit(2);
    }
    // inheritIO sends the sorted listing straight to this program's own stdout and stderr.
    Process ls = new ProcessBuilder(SH, "-c", LS + LS_1A_OPT + args[0] + CMD_PIPE + SORT_CMD + SORT_OPT)
        .inheritIO().start();
    // Waiting keeps the listing ahead of the ssh line, which is only printed and never run; the
    // status from sh becomes the exit code.
    int status = ls.waitFor();
    System.out.println(SSH_CMD + NO_FALLBACK_TO_RSH + NO_PW_AUTHENTICATION + STRICT_HOST_KEY_CHECKING
        + NUM_PW_PROMPTS + args[1]);
    System.exit(status);
  }
}
