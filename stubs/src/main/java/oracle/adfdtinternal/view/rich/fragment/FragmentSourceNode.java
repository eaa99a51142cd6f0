// Stand-in for the host IDE's node of a page fragment (.jsff).
package oracle.adfdtinternal.view.rich.fragment;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;

public class FragmentSourceNode extends XMLSourceNode {
    public FragmentSourceNode() {
    }

    public FragmentSourceNode(URL url) {
        super(url);
    }
}
