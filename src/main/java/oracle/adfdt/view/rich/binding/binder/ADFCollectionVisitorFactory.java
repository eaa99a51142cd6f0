package oracle.adfdt.view.rich.binding.binder;

import oracle.adfdt.ADFDesignTimeContext;

/**
 * An interface to be implemented by external clients
 * to register a visitor.
 */
public interface ADFCollectionVisitorFactory {
  /**
  * Creates the visitor supplied by this factory.
  * @param adcontext ADF design time context used to query generation transaction
  * for details about current binding activity to participate in customized
  * generation
  */
  public ADFCollectionVisitor createVisitor(@SuppressWarnings("unused")
                                            ADFDesignTimeContext adcontext);
  }
