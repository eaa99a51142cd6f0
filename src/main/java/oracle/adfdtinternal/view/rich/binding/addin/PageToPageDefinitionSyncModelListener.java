/*
 * Mirrors the element selection in a page onto the matching bindings in its page definition.
 * modelChanged reacts only to events that add an element to the selection; it bumps a shared
 * counter and queues a SyncRunnable on a single worker thread. Each runnable compares its count
 * with the counter, so only the newest queued job does work. That job collects binding ids from
 * the selected elements under a read lock, then, after releasing it, selects the matching page
 * definition elements or clears that selection when no ids were found.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.model.task.NonDomMutationTransactionTask;
import oracle.ide.Context;
import oracle.ide.performance.PerformanceLogger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * @docgen internal
 */

public class PageToPageDefinitionSyncModelListener
  extends XmlModelAdapter {
  public PageToPageDefinitionSyncModelListener() {
  }

  /**
   * Holds the counter value from when it was queued and only a weak reference to the source
   * context, so a waiting job does not keep the context reachable.
   */
  public class SyncRunnable
    implements Runnable {
    public SyncRunnable(int changeCount, XmlContext context) {
      
      _changeCount = changeCount;
      _contextRef = new WeakReference<XmlContext>(context);
    }

    public void run() {
      
      // Example: three quick selections queue jobs with counts 1, 2 and 3; when job 1 runs the
      // counter already reads 3, so jobs 1 and 2 return and only job 3 syncs.
      int changeCount = _changeCount;
      if (changeCount != _lastChangeCount.get()) {

        /*
         * We only care about the most recent parameter passed in. Submission of this request to the executor 
         * does will cause all older jobs to basically do nothing by holding their stale changeCount.
         */
        return;
      }

      final XmlContext context = _contextRef.get();
      if (context == null) {

        /*
         * Context was GCed
         */
        return;
      }

      // LinkedHashSet keeps selection order and drops a repeated binding id when several selected
      // elements point to the same binding.
      final Set<String> toSelect = new LinkedHashSet<String>();
      XmlModel model = context.getModel();
      model.acquireReadLock();
      try {
        Selection selection = model.getSelection();
        if (selection != null) {
          List<Node> selectedNodes = model.getSelection().getSelectedNodesList();
          // Non-element nodes, elements without a ranking binding reference, and references with a
          // null binding add no id.
          for (Node n : selectedNodes) {
            if (Node.ELEMENT_NODE == n.getNodeType()) {
              Element el = (Element)n;
              BindingReference ref = ADFReferenceUtils.getRankingBindingReference(context, el);
              if (ref != null) {
                if (ref.getBinding() != null) {
                  toSelect.add(ref.getBindingId());
                }
              }
            }
          }
        }
      }
      finally {

        model.releaseReadLock();
      }

      // Timing covers only the page definition lookup and update, not the id collection above.
      PerformanceLogger.get().startTiming(this.getClass().getName());
      try {
        // The cast requires a JDevXmlContext; the IDE context built from it is what
        // PageDefinitionManager uses to find the page's definition.
        Context ideContext = ((JDevXmlContext)context).createContext();
        final PageDefinition pageDef = PageDefinitionManager.findPageDefinition(ideContext);
        AbstractModel pdModel = JDevBindingUtils.getModelForAdfmObject(pageDef);

        // A non-empty id set replaces the page definition selection, an empty one (for example an
        // unbound element) clears it, and neither branch runs without a page definition.
        if (!toSelect.isEmpty()) {
          if (pageDef != null) {
            new NonDomMutationTransactionTask() {

              public void performTask(final AbstractModel model)
                throws XmlCommitException {
                Set<Node> addSelect = new LinkedHashSet<Node>(toSelect.size());
                // Ids that no longer resolve to an object or element are skipped; if none resolve,
                // the current page definition selection is left as it is rather than cleared.
                for (String id : toSelect) {
                  BaseElementObject beo = JDevBindingUtils.locateBaseObjectById(id, pageDef);
                  if (beo != null) {
                    Element beoElem = beo.getElement();
                    if (beoElem != null) {
                      addSelect.add(beoElem);
                    }
                  }
                }

                if (!addSelect.isEmpty()) {
                  model.getSelection().set(addSelect);
                }
              }
            }.run(pdModel);
          }
        }
        else {
          if (pageDef != null) {
            new NonDomMutationTransactionTask() {

              public void performTask(final AbstractModel model)
                throws XmlCommitException {
                model.getSelection().clear();
              }
            }.run(pdModel);
          }
        }
      }

      finally {
        PerformanceLogger.get().stopTiming(this.getClass().getName(),
                                           "Synced page definition selection");
      }
    }

    private final int _changeCount;
    private final WeakReference<XmlContext> _contextRef;
  }

  public void modelChanged(final XmlModelEvent event) {
    final XmlContext sourceContext = event.getModel().getContext();
    boolean fireRunnable = false;
    //check that there is at least one newly selected element, 
    //if so launch the sync job
    Set<Node> newlySelected = event.getSelectionsAdded();
    // Only newly added selections are checked, so removals alone or additions of only non-element
    // nodes queue nothing.
    for (Node n : newlySelected) {
      if (Node.ELEMENT_NODE == n.getNodeType()) {
        fireRunnable = true;
        break;
      }
    }

    if (fireRunnable) {

      /*
       * increment this eagerly outside the job to debounce the events in succession.
       */
      int changeCount = _lastChangeCount.incrementAndGet();
      // Submitting does not block the event thread; the single worker runs jobs one at a time in
      // submission order.
      _syncService.submit(new SyncRunnable(changeCount, sourceContext));
    }
  }

  /**
   * Shared by the event thread and the worker; it holds the count given to the latest queued job.
   */
  private final AtomicInteger _lastChangeCount = new AtomicInteger(0);
  /**
   * One worker per listener, so two syncs never overlap.
   */
  private final ExecutorService _syncService = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "PageToPageDefinitionSync");
    t.setDaemon(true); // a daemon, so the worker does not keep the program from exiting
    return t;
  });
}
