package oracle.adfdtinternal.view.rich.binding.addin;

import java.util.Iterator;
import java.util.Set;

import oracle.adfdt.view.rich.ADFFacesDTConstants;
import oracle.adfdt.view.rich.binding.util.ADFDatabindingUtils;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.SetChangeEvent;
import oracle.bali.xml.model.SetChangeListener;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.jdeveloper.model.JspSourceNode;

/**
 * This listener is called when a namespace is added or removed from the XML
 * model. We use this listener to determine if we need to enable the ability for
 * a jsff fragment to be used from within a jar. What
 * we look for is whether the namespace is one of those that is capable of
 * having a library deployed as a jar file. If so we enable the ability for
 * fragments to be used inside a jar.
 */
public class ADFBindingNamespaceListener implements SetChangeListener
{
  /**
   * Read once when the listener is created, so a later change to JspSourceNode.ENABLE_QUICK_START
   * does not reach a listener that already exists.
   */
  private boolean ENABLE_QUICK_START = JspSourceNode.ENABLE_QUICK_START;
  
  /**
   * Called when the namespaces on a document changes.
   * 
   * @param e a SetChangeEvent evt
   */
  @SuppressWarnings("unchecked") // for set iterator for added namespaces
  public void setChanged(SetChangeEvent e)
  {
    // The source of the event is taken to be the XML model whose namespaces changed, and its
    // context is taken to be a JDevXmlContext.
    XmlModel model = (XmlModel) e.getSource();
    Context ideContext = ((JDevXmlContext) model.getContext()).createContext();
    
    MetadataEvaluator eval = model.getXmlMetadataResolver()
                                  .getMetadataEvaluator();
    Set addSet = e.getAddedObjects();
    if (addSet != null)
    {
      // if nothing is removed, and the counts are the same,
      // we know we aren't adding namespaces, we're just setting them after a
      // load.
      if (ENABLE_QUICK_START && 
          e.getRemovedCount() == 0)
      {
        // If nothing was removed and every namespace now in the document arrived in this one
        // event, the event is treated as the initial fill after a load and skipped. For example, a
        // document holding 3 namespaces with an event adding 3 and removing 0 does nothing.
        int namespaceCount = DomUtils.getNamespacesInSubtree(
          model.getDocument()).size();
        if (namespaceCount == addSet.size())
        {
          return;
        }
      }
      
      Iterator add = addSet.iterator();
      boolean doWork = false;
      // if we have at least one isjarResourceNamespace then we should do work,
      // otherwise there is no point.
      while (add.hasNext())
      {
        String ns = (String) add.next();
        XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey(ns);
        Boolean isJarResourceNsBool =
          (Boolean) eval.getMetadataItem(namespaceKey, 
                                         ADFFacesDTConstants.AFMD_ISJARRESOURCENAMESPACE,
                                         null);
        // A namespace with no such metadata item counts as not being a jar resource namespace.
        boolean isJarResourceNs = isJarResourceNsBool != null ? 
                                      isJarResourceNsBool.booleanValue() : false;

        if (isJarResourceNs)
        {
          doWork = true;
        }
      }
      // we didn't find a jarResource namespace, we don't need to worry about
      // anything.
      if (!doWork)
      {
        return;
      }
    }
    // Also reached when the added set is null, so an event with no added set always enables jar
    // resource support.
    ADFDatabindingUtils.enableJarResourceSupport(ideContext.getProject());
  }
}
