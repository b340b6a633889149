/*
 * Stand-in for the report server: its deploy and import side. Takes the upload exchange that
 * DeploySettingPanel writes (DeployUploadCmd CreateFolder / ReadFile<key>) and the import command
 * (a deploy's form or an import dialog's properties), and writes the imported reports, catalogs
 * and folders into the repository folder, so they appear in the folder listings.
 */
package jet.server.stub;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

/**
 * Uploaded files are kept under work/deploy/&lt;key&gt; until the import command names the key.
 */
public class DeployCmds implements Handler {
    private static int nextKey = 1;

    public String[] getCmds() {
        return new String[] {"deploy_upload", APIConst.CMD_IMPORT_RESOURCE};
    }

    public void handle(Request req) throws Exception {
        if (req.cmd.equals("deploy_upload")) {
            upload(req);
        } else if (req.param(APIConst.TAG_DEPLOY_TYPE) != null) {
            deploy(req);
        } else {
            importNode(req);
        }
    }

    private static File staging(Request req, String key) throws IOException, ServerException {
        File dir = new File(req.server.getRepository().getWorkDir(), "deploy");
        File f = new File(dir, key == null ? "" : key.trim());
        if (key == null || !f.getParentFile().equals(dir)) {
            throw new ServerException(400, "Invalid deploy key: " + key);
        }
        return f;
    }

    /**
     * CreateFolder replies the key twice (the import's key, then the upload key); ReadFile&lt;key&gt;
     * carries a zip of one entry named by the file's path below the deployed folder.
     */
    private void upload(Request req) throws Exception {
        String action = req.header("DeployUploadCmd").trim();
        if (action.equalsIgnoreCase("CreateFolder")) {
            String key;
            synchronized (DeployCmds.class) {
                key = "k" + System.currentTimeMillis() + "_" + (nextKey++);
            }
            staging(req, key).mkdirs();
            req.reply(key + "\n" + key + "\n");
        } else if (action.startsWith("ReadFile")) {
            File dir = staging(req, action.substring(8));
            if (!dir.isDirectory()) {
                throw new ServerException(400, "Invalid deploy key: " + action.substring(8));
            }
            ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(req.body));
            ZipEntry e = zin.getNextEntry();
            if (e == null) {
                throw new ServerException(400, "No file in the upload.");
            }
            File f = new File(dir, Repository.normalize(e.getName()).substring(1));
            f.getParentFile().mkdirs();
            VersionCmds.write(f, CSUtil.readAll(zin));
        } else {
            throw new ServerException(400, "Unknown deploy command: " + action);
        }
    }

    /**
     * A deploy: each TAG_NODE_PROP$&lt;relative path&gt; entry is one node to make, read from the
     * uploaded files of TAG_DEPLOY_KEY or, deployed locally, from TAG_DEPLOY_FROM_FILE.
     */
    private void deploy(Request req) throws Exception {
        Repository repo = req.server.getRepository();
        repo.require(req.user, Repository.normalize(req.param(APIConst.TAG_PATH)), "write");
        File src = null;
        boolean local = CSUtil.getBoolean(req.param(APIConst.TAG_IS_DEPLOY_LOCALLY), false);
        if (local) {
            src = new File(req.param(APIConst.TAG_DEPLOY_FROM_FILE, ""));
        } else if (req.param(APIConst.TAG_DEPLOY_KEY) != null) {
            src = staging(req, req.param(APIConst.TAG_DEPLOY_KEY));
        }
        String sep = req.param("FileSeparator", File.separator);
        String prefix = APIConst.TAG_NODE_PROP + "$";
        Vector keys = new Vector();
        for (Enumeration e = req.params.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(prefix)) {
                keys.addElement(k);
            }
        }
        // Sorted, a folder's path comes before the paths inside it, so it is made first.
        String[] sorted = (String[]) keys.toArray(new String[0]);
        Arrays.sort(sorted);
        for (int i = 0; i < sorted.length; i++) {
            String rel = CSUtil.replaceSubstrings(sorted[i].substring(prefix.length()), sep, "/");
            Properties np = CSUtil.parseQuery(req.param(sorted[i]));
            File f = src == null ? null : rel.equals("/") ? src : new File(src, rel.substring(1));
            // A catalog saved under a new name is read from there (an upload already sent it).
            String alt = np.getProperty("Catalog_New_Path");
            if (alt != null && local && new File(alt).isFile()) {
                f = new File(alt);
            }
            String path = add(req, np.getProperty(APIConst.TAG_PATH, req.param(APIConst.TAG_PATH)),
                    np.getProperty(APIConst.TAG_NODE_NAME), CSUtil.parseInt(
                    np.getProperty(APIConst.TAG_NODE_TYPE), 3), f, false);
            repo.saveProps(path, settings(np));
        }
    }

    /**
     * An import dialog's node: TAG_NODE_NAME under folder TAG_PATH, from the server file
     * TAG_NODE_REAL_PATH; the type is TAG_NODE_TYPE or taken from the file.
     */
    private void importNode(Request req) throws Exception {
        String real = req.param(APIConst.TAG_NODE_REAL_PATH, "").trim();
        File src = real.length() == 0 ? null : new File(real);
        int type = CSUtil.parseInt(req.param(APIConst.TAG_NODE_TYPE), -1);
        if (type < 0) {
            type = src != null && src.isDirectory() ? 3 : CSUtil.isCatalogFile(real) ? 2 : 0;
        }
        String path = add(req, req.param(APIConst.TAG_PATH, "/"), req.param(APIConst.TAG_NODE_NAME),
                type, src, CSUtil.getBoolean(req.param(APIConst.TAG_FOLDER_WITH_CONTENTS), false));
        req.server.getRepository().saveProps(path, settings(req.params));
    }

    /**
     * Makes one node in a folder the user may write: a folder (with the contents of src when
     * asked), or a report or catalog copied from src. Replacing a file adds a version.
     */
    private static String add(Request req, String folder, String name, int type, File src,
            boolean contents) throws Exception {
        Repository repo = req.server.getRepository();
        folder = Repository.normalize(folder);
        name = name == null ? "" : name.trim();
        if (!CSUtil.isValidNodeName(name)) {
            throw new ServerException(400, "Invalid resource name: " + name);
        }
        if (type == 0 && !name.endsWith(".cls") || type == 2 && !name.endsWith(".cat")) {
            name += type == 0 ? ".cls" : ".cat";
        }
        repo.require(req.user, folder, "write");
        File dir = repo.file(folder);
        if (dir == null || !dir.isDirectory()) {
            throw new ServerException(400, "Create folder failed: no folder " + folder);
        }
        File target = new File(dir, name);
        String path = Repository.normalize(folder + "/" + name);
        if (type == 3) {
            if (!target.isDirectory() && !target.mkdir()) {
                throw new ServerException(400, "Create folder failed: " + path);
            }
            if (contents && src != null && src.isDirectory()) {
                Repository.copy(src, target);
            }
        } else {
            if (src == null || !src.isFile()) {
                throw new ServerException(400, "No such file: " + src);
            }
            boolean replace = target.isFile();
            if (replace) {
                VersionCmds.resourceVersions(repo, path);
            }
            VersionCmds.write(target, VersionCmds.read(src));
            if (replace) {
                VersionCmds.addResourceVersion(repo, path);
            }
        }
        return path;
    }

    /**
     * The node settings of a request as Repository.saveProps reads them: permission keys of the
     * TAG_USER/TAG_ROLE tags become the permission tags, and "archive as a new version" the
     * opposite of "replace the old version".
     */
    private static Properties settings(Properties in) {
        Properties p = new Properties();
        for (Enumeration e = in.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            String v = in.getProperty(k);
            if (k.startsWith(APIConst.TAG_USER + "$")) {
                k = APIConst.TAG_USER_PERMISSION + k.substring(APIConst.TAG_USER.length());
            } else if (k.startsWith(APIConst.TAG_ROLE + "$")) {
                k = APIConst.TAG_ROLE_PERMISSION + k.substring(APIConst.TAG_ROLE.length());
            }
            p.setProperty(k, v);
        }
        String an = p.getProperty(APIConst.TAG_ARCHIVE_NEW_VERSION);
        if (an != null && p.getProperty(APIConst.TAG_REPLACE_OLD_VERSION) == null) {
            p.setProperty(APIConst.TAG_REPLACE_OLD_VERSION, String.valueOf(!CSUtil.getBoolean(an, true)));
        }
        return p;
    }
}
