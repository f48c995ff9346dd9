// Stand-in for the house-ad library's message listing packages to check, with their installers.
package proto;

import java.util.ArrayList;

public class AdPackageList extends ProtoMessage {
    public String label;
    public ArrayList<String> packages = new ArrayList<>();
    public ArrayList<String> installers = new ArrayList<>();
}
