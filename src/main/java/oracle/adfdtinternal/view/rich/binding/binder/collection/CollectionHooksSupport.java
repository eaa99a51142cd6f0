/*
 * Keeps one static set of form pre-hook visitor factories that all callers share, and the
 * package-level getter returns that same live set rather than a copy.
 */
package oracle.adfdtinternal.view.rich.binding.binder.collection;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.adfdt.view.rich.binding.binder.ADFCollectionVisitorFactory;

public class CollectionHooksSupport 
{
  static final Set<ADFCollectionVisitorFactory> __getFormPreHookFactories() 
  {
    return _formPreHookFactories;    
  }
  
  /**
   * LinkedHashSet ignores a factory that is already present and keeps the others in the order they
   * were added.
   */
  protected static Set<ADFCollectionVisitorFactory> _formPreHookFactories =
                                                    new LinkedHashSet<ADFCollectionVisitorFactory>();
}
