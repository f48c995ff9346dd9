// Stand-in for the house-ad library's message listing packages to check, with their installers.
// Its text field starts as the empty text, as a message's text fields do until they are set.
package proto;

import java.util.ArrayList;

public class AdPackageList extends ProtoMessage {
    public String label = "";
    public ArrayList<String> packages = new ArrayList<>();
    public ArrayList<String> installers = new ArrayList<>();
}
