package jet.client.api;

/**
 * One entry of a folder listing: a folder, catalog, report or result.
 */
public class NodeInfo {
    private int type;
    private String name;
    private boolean self;
    private boolean dir;
    private boolean sub;
    String description = "";
    String modified = "";

    /**
     * @param type the node type code as text (0 report, 2 catalog, 3 folder,
     *            4 result), or null when only dir tells the kind
     * @param name bare name, or a full path for root entries
     * @param self the entry is the listed folder itself
     * @param dir the node is a folder
     * @param sub the node can be expanded
     */
    public NodeInfo(String type, String name, boolean self, boolean dir,
            boolean sub) {
        // A null type becomes 3 (folder) when dir is set, else -1, which matches no kind test.
        // Non-numeric text throws NumberFormatException.
        this.type = type == null ? (dir ? 3 : -1) : Integer.parseInt(type);
        this.name = name;
        this.self = self;
        // A type of 3 makes the node a folder even when dir was passed false.
        this.dir = dir || this.type == 3;
        this.sub = sub;
    }

    public String getName() {
        return name;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isDir() {
        return dir;
    }

    public boolean isCatalog() {
        return type == 2;
    }

    public boolean isReport() {
        // Type 1 counts as a report as well as 0.
        return type == 0 || type == 1;
    }

    public boolean isResult() {
        return type == 4;
    }

    public boolean hasSubnodes() {
        return sub;
    }

    public String getLastModifiedTime() {
        return modified;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        return name;
    }
}
