/*
 * Holds absolute utility paths, option strings and argument fragments that get concatenated into
 * Unix shell command lines. A few constants are computed once, when the interface is initialized,
 * by checking system properties, the environment and the local filesystem. Their values therefore
 * depend on the host running the JVM and stay fixed afterwards. Each SSH option constant is either
 * a space-padded option or an empty string, so callers can append it without testing which SSH
 * flavor was detected.
 */
package oracle.ops.mgmt.nativesystem;

import java.io.File;

public interface sUnixCommands 
{
  
  // ssh/scp commands
  public static final String SCP_CMD                 = "/usr/bin/scp";
  public static final String SSH_CMD                 = "/usr/bin/ssh";

  // Tectia SSH is assumed when SRVM_USE_TECTIASSH is set as a system property or
  // environment variable, or when a Tectia installation directory is present.
  public static final boolean isTectiaSsh            = (null != System.getProperty("SRVM_USE_TECTIASSH"))  ||
                                                       (null != System.getenv("SRVM_USE_TECTIASSH")) ||
                                                       (new File("/etc/ssh2/ssh-tectia").exists() && new File("/etc/ssh2/ssh-tectia").isDirectory()) ||
                                                       (new File("/opt/tectia").exists() && new File("/opt/tectia").isDirectory());

  // shells
  public static final String SH                      = "/bin/sh";
  /**
   * Only existence is checked: if /usr/bin/ksh is absent, KSH becomes /bin/ksh without that path
   * being tested.
   */
  public static final boolean isKshInStdLoc          = (new File("/usr/bin/ksh")).exists(); // if true under /usr/bin else bin
  public static final String KSH                     = (isKshInStdLoc ? "/usr/bin/ksh" : "/bin/ksh");

  // Reflections SSH is detected by the presence of its sshd2 configuration file
  public static final boolean isReflectionsSSH       = (new File("/etc/ssh2/sshd2_config")).exists(); 
  /**
   * The spaces on both sides let the option sit directly between other arguments, and the empty
   * alternative adds nothing to the command line.
   */
  public static final String  NO_FALLBACK_TO_RSH     = (isReflectionsSSH ? "" : " -o FallBackToRsh=no ");
  /**
   * The option is added only when neither Reflections nor Tectia is detected. For example, if only
   * Tectia is found, the value is the empty string.
   */
  public static final String  NO_PW_AUTHENTICATION   = (!isReflectionsSSH && !isTectiaSsh ? " -o PasswordAuthentication=no " : "");  
  /**
   * Tectia detection alone decides this value and NUM_PW_PROMPTS: both options are dropped
   * whenever isTectiaSsh is true.
   */
  public static final String  STRICT_HOST_KEY_CHECKING = (isTectiaSsh ? "" : " -o StrictHostKeyChecking=yes ");
  public static final String  NUM_PW_PROMPTS          = (isTectiaSsh ? "" : " -o NumberOfPasswordPrompts=0 ");

  // Unix commands under bin
  public static final String RSH_CMD                 = "/usr/bin/rsh";
  public static final String RCP_CMD                 = "/usr/bin/rcp";
  public static final String CP                      = "/bin/cp -p";
  public static final String MV                      = "/bin/mv -f";
  public static final String RM                      = "/bin/rm -f";

  public static final String MKDIR                   = "/bin/mkdir -p";
  /**
   * Ends in a space with no mode, so the caller appends the mode and then the path, for example
   * "/bin/mkdir -p -m 755 /dir".
   */
  public static final String MKDIR_PM                = "/bin/mkdir -p -m ";
  public static final String RMDIRP                  = "/bin/rmdir -p";
  public static final String RMDIR                   = "/bin/rmdir";
  public static final String RMDIRRECURSE            = "/bin/rm -rf";
  public static final String LN                      = "/bin/ln -fs";
  public static final String CAT                     = "/bin/cat";
  public static final String DF                      = "/bin/df -k";
  public static final String TRUE                    = "/bin/true";
  public static final String CHMOD                   = "/bin/chmod";
  public static final String LIBRARY_PATH            = "LD_LIBRARY_PATH";

  // Tar commands
  public static final String CPIO_OAC     = "/bin/tar cfpPZ - -T - ";
  /**
   * Reads the archive from standard input. B reblocks partial reads from the pipe, and p and P
   * restore permissions and absolute paths.
   */
  public static final String CPIO_IDMUC   = "/bin/tar xfBpPZ - ";
  public static final String CD           = "cd";
  public static final String ROOT_DIR     = "/";

  // hostname command
  public static final String HOSTNAME_CMD                   = "/bin/hostname";

  public static final String SUN_CLUSTER_INFO_UTL           = "/usr/cluster/bin/scha_cluster_get"; 
  /**
   * Option for scha_cluster_get; the caller appends the node name after the trailing space.
   */
  public static final String SUN_PRIVATELINK_NAME_OPT       = " -O PRIVATELINK_HOSTNAME_NODE ";

  public static final String ORCL_CLUSTER_INFO_UTL          = "/opt/ORCLcluster/bin/clspvtname"; 
  public static final String ORCL_PRIVATELINK_NAME_OPT      = " -n ";

  // tar command
  public static final String TAR_CMD                 = "/bin/tar";
  public static final String TAR_ARGS_CF             = "cf";
  public static final String TAR_ARGS_XF             = "xf";
  public static final String TAR_ARG_X               = "-X";  
  public static final String TAR_ARG_I               = "-T";
  public static final String TAR_ARG_P               = "p";
  
  // cmd pipe
  public static final String CMD_PIPE                = "|";

  //ping utility
  public static final String PING_CMD                = "/bin/ping ";
  /**
   * "-c 1" sends a single packet, and the caller appends the "-w" deadline in seconds.
   */
  public static final String PING_ARGS               = " -c 1 -w ";

  public static final String XARGS_CMD               = "/usr/bin/xargs";
  public static final String LS                      = "/bin/ls";
  /**
   * Lists one entry per line and includes hidden entries, but not "." or "..".
   */
  public static final String LS_1A_OPT               = " -1A ";  
  public static final String SORT_CMD                = "/bin/sort";
  /**
   * Removes duplicate lines while sorting.
   */
  public static final String SORT_OPT                = " -u "; 

  public static final String UMASK                   = "umask";
  /**
   * Prints the mask in symbolic form, such as u=rwx,g=rx,o=rx, rather than octal.
   */
  public static final String UMASK_S_FLAG            = "umask -S";

  public static final String CHGRP                   = "/bin/chgrp";

  //ofsutil default location
  public static final String OFSUTIL_DEFAULT_LOC     = "/sbin/";
  
  //ifconfig
  public static final String IFCONFIG_CMD           = "/sbin/ifconfig -a";

}
