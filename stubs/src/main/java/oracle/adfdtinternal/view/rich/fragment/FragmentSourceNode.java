// Stand-in for the host IDE's node of a page fragment (.jsff).
package oracle.adfdtinternal.view.rich.fragment;

import oracle.bali.xml.addin.XMLSourceNode;

public class FragmentSourceNode extends XMLSourceNode {
}
