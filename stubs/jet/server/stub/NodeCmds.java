/*
 * Stand-in for the report server: delete, rename and copy of repository nodes, the commands of
 * the Explorer tab. They change the repository's working copy, never the root folder.
 */
package jet.server.stub;

import java.io.File;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.util.APIConst;

/**
 * delete_node (TAG_PATH), rename_node (TAG_PATH, name: the new bare name) and copy_node
 * (TAG_PATH, to: a folder to copy into, or the full path of the copy).
 */
public class NodeCmds implements Handler {

    public String[] getCmds() {
        return new String[] {"delete_node", "rename_node", "copy_node"};
    }

    public void handle(Request req) throws Exception {
        Repository repo = req.server.getRepository();
        String path = req.nodePath();
        File f = repo.need(path);
        if (path.equals("/")) {
            throw new ServerException(400, "The root folder cannot be changed.");
        }
        if (req.cmd.equals("delete_node")) {
            repo.require(req.user, path, "delete");
            if (!delete(f)) {
                throw new ServerException(500, "Cannot delete " + path);
            }
        } else if (req.cmd.equals("rename_node")) {
            rename(req, path, req.param("name", ""));
        } else {
            String to = Repository.normalize(req.param("to", ""));
            if (repo.typeOf(to) == 3) {
                to = Repository.normalize(to + "/" + Repository.nameOf(path));
            }
            repo.require(req.user, path, "read");
            if (to.startsWith(path + "/")) {
                throw new ServerException(400, "Cannot copy " + path + " into itself.");
            }
            put(req, path, to);
        }
    }

    /** Renames a node (not the root) to a name the client's rule allows; returns its new path. */
    static String rename(Request req, String path, String name) throws Exception {
        name = name.trim();
        if (!CSUtil.isValidNodeName(name)) {
            throw new ServerException(400, "Invalid name: " + name);
        }
        req.server.getRepository().require(req.user, path, "write");
        return put(req, path, Repository.normalize(Repository.parent(path) + "/" + name));
    }

    /** Copies (copy_node) or else moves the node to a new path in a folder the user may write. */
    private static String put(Request req, String path, String to) throws Exception {
        Repository repo = req.server.getRepository();
        File f = repo.need(path);
        String folder = Repository.parent(to);
        if (repo.typeOf(folder) != 3) {
            throw new ServerException(404, "No such folder: " + folder);
        }
        repo.require(req.user, folder, "write");
        File target = new File(repo.need(folder), Repository.nameOf(to));
        if (target.exists()) {
            throw new ServerException(400, to + " already exists.");
        }
        String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1);
        if (f.isFile() && !target.getName().endsWith("." + ext)) {
            throw new ServerException(400, "The new name must end with ." + ext);
        }
        Properties in = new Properties();
        in.setProperty(APIConst.TAG_NODE_DESC, repo.props(path).getProperty("desc", ""));
        if (req.cmd.equals("copy_node")) {
            Repository.copy(f, target);
        } else if (!f.renameTo(target)) {
            throw new ServerException(500, "Cannot write " + to);
        }
        repo.saveProps(to, in);
        return to;
    }

    private static boolean delete(File f) {
        File[] c = f.listFiles();
        for (int i = 0; c != null && i < c.length; i++) {
            delete(c[i]);
        }
        return f.delete();
    }
}
