// Stand-in for the host IDE's JSP layout listener that shows the Data Controls panel.
package oracle.adfdtinternal.model.ide.dbpanel;

public class DbPanelPreferredLayoutListener {
}
