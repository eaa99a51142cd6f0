package oracle.adfdt.view.rich.binding.binder;

import oracle.adfdtinternal.view.rich.binding.binder.collection.CollectionHooksSupport;

/**
 * Class representing ADF registration point for collection editor hooks.
 */
public final class ADFCollectionEditorHooks extends CollectionHooksSupport {
  //-----------------------------------------------------------------------
  // Form Editor Hooks
  //-----------------------------------------------------------------------

  /**
   * Registers hooks into form editor generation transaction context.
   * <p>
   * @param visitorFactory The client-provided visitor factory used to inject
   * visitors into the generation transaction that places bindings.
   */
  public static void registerFormPreCommitHook(ADFCollectionVisitorFactory visitorFactory) {
    // Registration is static, so the factory applies to every later form generation until
    // unregisterFormPreCommitHook is called with the same instance.
    _formPreHookFactories.add(visitorFactory);
  }
  
  //-----------------------------------------------------------------------
  // Remove pre commit hooks
  //-----------------------------------------------------------------------
  /**
   * Unregisters the form editor hook registered.
   * <p>
   * @param visitorFactory The visitor factory previously registered with the
   * register* method.
   * @return <code>true</code> if the factory was previously registered;
   * <code>false</code> otherwise.
   * @see #registerFormPreCommitHook
   */
  public static boolean unregisterFormPreCommitHook(ADFCollectionVisitorFactory visitorFactory) {
    // Returns whether the factory was present; an unknown or already removed factory just gives
    // false.
    return _formPreHookFactories.remove(visitorFactory);
  }
}
