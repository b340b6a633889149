/*
 * Pairs an integer deploy-type code with a fixed English label that toString returns, so an
 * instance can be shown directly by any component that displays objects through toString. The
 * label is chosen once in the constructor; codes 0 to 5 have labels, and any other code leaves
 * name null.
 */
package jet.client.api.misc;

class DeployType
{
    private int deployType = 0;
    private String name = null;
    public String toString()
    {
        return name;
    }

    public DeployType(int type)
    {
        super();
        deployType = type;
        init();
    }
    
    public int getDeployType()
    {
        return deployType;
    }
    
    private void init()
    {
        if (deployType == 0)
	        name = "Report";
        else if (deployType == 1)
            name = "Catalog";
        else if (deployType == 2)
            name = "Folder";
        else if (deployType == 3)
            name = "Folder with Contents";
        else if (deployType == 4)
            name = "Catalogs, Reports and Folders in Folder";
        else if (deployType == 5)
            name = "Catalogs and Reports in Folder";
    }
}
