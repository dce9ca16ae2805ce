/*
 * Concatenates the sUnixCommands constants into command lines and runs each through sh in a
 * temporary directory. The sh helper fails a test on any nonzero exit and returns stdout and
 * stderr merged. Constants are joined with no added spaces, so each one carries its own
 * separators. The last test reloads the interface to see the values fixed at class initialization.
 */
package oracle.ops.mgmt.nativesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Joins the constants into command lines as a caller does and runs them through sh. */
class sUnixCommandsTest implements sUnixCommands {
  @TempDir Path dir;

  private String sh(String cmd) throws Exception {
    // Merging stderr puts any error text into the failure message, and LC_ALL=C keeps sort order
    // and tool output stable.
    ProcessBuilder pb = new ProcessBuilder(SH, "-c", cmd).directory(dir.toFile()).redirectErrorStream(true);
    pb.environment().put("LC_ALL", "C");
    Process p = pb.start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), cmd + "\n" + out);
    return out;
  }

  @Test
  void sshOptionsTurnOffPasswordsAndPrompts() throws Exception {
    String out = sh(SSH_CMD + NO_FALLBACK_TO_RSH + NO_PW_AUTHENTICATION + STRICT_HOST_KEY_CHECKING
        + NUM_PW_PROMPTS + "-G localhost");
    assertTrue(out.contains("\npasswordauthentication no\n") && out.contains("\nstricthostkeychecking true\n")
        && out.contains("\nnumberofpasswordprompts 0\n"), out);
  }

  @Test
  void shellsRunCommands() throws Exception {
    assertEquals("ksh\n", sh(KSH + " -c 'print ksh'"));
    assertEquals("sh\n", sh(SH + " -c 'echo sh'"));
  }

  @Test
  void fileAndDirectoryCommands() throws Exception {
    // Trace: cat l prints x, stat gives 750 and 664, rmdir of the non-empty d prints refused, ls
    // -A prints nothing once everything is removed, and the last line is the 027 umask in symbolic
    // form.
    assertEquals("x\n750\n664\nrefused\nu=rwx,g=rx,o=\n", sh(String.join(" && ", UMASK + " 027",
        MKDIR_PM + "750 d/e", "echo x > f", CHMOD + " 664 f", CP + " f d/g", MV + " d/g d/h", LN + " d/h l", "[ -L l ]",
        CHGRP + " $(id -g) l", CAT + " l", "stat -c %a d/e d/h", "{ " + RMDIR + " d 2>/dev/null || echo refused; }",
        RM + " f l", RMDIRRECURSE + " d", MKDIR + " p/q", RMDIRP + " p/q", "ls -A", TRUE, UMASK_S_FLAG)));
    assertTrue(sh(DF + " .").contains(" 1K-blocks "));
  }

  @Test
  void tarCopiesTreesAndHonoursListAndExcludeFiles() throws Exception {
    // find is given an absolute path, so the archive restores t under the temporary directory even
    // though extraction runs from ROOT_DIR.
    sh(MKDIR + " t/s && echo y > t/s/f && " + CHMOD + " 604 t/s/f && find " + dir + "/t" + CMD_PIPE + CPIO_OAC
        + "> a.Z && " + RMDIRRECURSE + " t && " + CD + " " + ROOT_DIR + " && " + CPIO_IDMUC + "< " + dir + "/a.Z");
    assertEquals("y\n604\n", sh("cat t/s/f && stat -c %a t/s/f"));
    // Only a is archived: the list names a and b but ex excludes b, so after extraction echo *
    // shows no b.
    assertEquals("a\na ex list x.tar\n", sh("rm -r a.Z t && echo a > a && echo b > b && echo b > ex && printf 'a\\nb\\n' > list && "
        + TAR_CMD + " " + TAR_ARGS_CF + TAR_ARG_P + " x.tar " + TAR_ARG_X + " ex " + TAR_ARG_I + " list && "
        + RM + " a b && " + TAR_CMD + " " + TAR_ARGS_XF + " x.tar && cat a && echo *"));
  }

  @Test
  void listsDotFilesSortedOnceAndHandsNamesOn() throws Exception {
    sh("mkdir x y && echo 1 > x/.h && echo 2 > x/b && echo 3 > y/a && echo 2 > y/b");
    // The merged listing holds b twice but the expected output has it once, so SORT_OPT must drop
    // duplicates; under LC_ALL=C the dot file sorts first.
    assertEquals(".h\na\nb\n", sh("{ " + LS + LS_1A_OPT + "x; " + LS + LS_1A_OPT + "y; }" + CMD_PIPE + SORT_CMD + SORT_OPT));
    assertEquals("1\n2\n", sh(CD + " x && " + LS + LS_1A_OPT + CMD_PIPE + XARGS_CMD + " " + CAT));
  }

  @Test
  void hostnameIsThisMachines() throws Exception {
    assertEquals(Files.readString(Path.of("/proc/sys/kernel/hostname")), sh(HOSTNAME_CMD));
  }

  @Test
  void pingReachesLocalhost() throws Exception {
    sh(PING_CMD + "localhost" + PING_ARGS + "5");
  }

  @Test
  void ifconfigListsLoopback() throws Exception {
    assertTrue(sh(IFCONFIG_CMD).contains("lo: "));
  }

  @Test
  void tectiaDropsOpenSshOnlyOptions() throws Exception {
    String fallback = NO_FALLBACK_TO_RSH;
    System.setProperty("SRVM_USE_TECTIASSH", "1");
    URL classes = sUnixCommands.class.getProtectionDomain().getCodeSource().getLocation();
    // The fresh loader has no parent, so it initializes a second copy of the interface whose
    // static fields read the property just set.
    try (URLClassLoader fresh = new URLClassLoader(new URL[] {classes}, null)) {
      Class<?> c = fresh.loadClass(sUnixCommands.class.getName());
      assertEquals(true, c.getField("isTectiaSsh").get(null));
      assertEquals(fallback, c.getField("NO_FALLBACK_TO_RSH").get(null));
      for (String name : new String[] {"NO_PW_AUTHENTICATION", "STRICT_HOST_KEY_CHECKING", "NUM_PW_PROMPTS"}) {
        assertEquals("", c.getField(name).get(null), name);
      }
    } finally {
      System.clearProperty("SRVM_USE_TECTIASSH");
    }
  }
}
