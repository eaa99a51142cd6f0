/*
 * Turns a command component whose actionListener refers to an ADF binding into one whose action
 * attribute points at a backing-bean method, optionally generating the Java that looks up and runs
 * that binding. bindOrNavigate collects the default method binding, the first binding reference
 * and the backing class, then shows a method-binding panel with a code-generation checkbox. On OK,
 * inside a page transaction, it either generates ADF code (_doADFCodeGeneration, then
 * _performMethodGeneration and _fixupBoundElement) or lets the panel create the method before
 * rewriting the element. The resulting Java edit is added to the same transaction token as the
 * page edits, and the editor is then opened at the method.
 */
package oracle.adfdtinternal.view.rich.binding.action;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.undo.UndoableEdit;

import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.adfdtinternal.view.rich.binding.resource.ADFFacesBindingResources;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.dialogs.MessageDialog;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceLexicalBlankline;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceBlockStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.webapp.faces.BindOrNavigator;
import oracle.jdeveloper.webapp.faces.FacesMethodBindingPanel;
import oracle.jdevimpl.audit.java.JavaHelper;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * An extension of BindOrNavigator for automatic action data binding. This code
 * adapts the managed bean binding facility in ADF Faces and adds automatic
 * digestion of existing action bindings.
 */
public class ADFBindOrNavigator extends BindOrNavigator
{

  //the name of the ADF Faces action binding runtime class to import into action
  //methods to be generate
  private static final String _IMPORT_ACTION_BINDING_NAME = "oracle.binding.OperationBinding";

  //the name of the ADF Faces page definition runtime class to import into
  //action methods to be generated
  private static final String _IMPORT_PAGE_DEFINITION_NAME = "oracle.binding.BindingContainer";

  //the name of the ADF Faces binding context runtime class to import into
  //action methods to be generated
  private static final String _IMPORT_BINDING_CONTEXT = 
    "oracle.adf.model.BindingContext";

  /**
   * Attribute read for binding references; it is removed from the element only on the ADF
   * code-generation path.
   */
  private static final String _DEFAULT_ACTION_PROPERTY = "actionListener";

  /**
   * Attribute that receives the managed-bean method expression; if it already holds "#{" nothing
   * is done, and a plain value is reused as the outcome returned by a newly generated method.
   */
  private static final String _REPLACABLE_ACTION_PROPERTY = "action";

  //The return type to use in method code that will always be a string
  private static final String _ACTION_RETURN_TYPE = "String";

  //the return type to fall back on when when the exact type is not known
  private static final String _DEFAULT_RESULT_TYPE = "Object";

  /**
   * Local variable name for the BindingContainer in generated action code.
   */
  private static final String _PROPERTY_PAGE_DEFINITION = "bindings";

  /**
   * Local variable name that receives the value of execute() in generated code.
   */
  private static final String _PROPERTY_RESULT = "result";

  /**
   * Local variable name for the OperationBinding in generated code, referenced again by the
   * execute and getErrors calls.
   */
  private static final String _PROPERTY_ACTION_BINDING = "operationBinding";

  //getters
  private static final String _STATIC_BINDING_CONTEXT = "BindingContext";
  /**
   * Combined with _STATIC_BINDING_CONTEXT to emit BindingContext.getCurrent() as the start of the
   * generated accessor body.
   */
  private static final String _METHOD_GET_CURRENT = "getCurrent";

  /**
   * Chained after getCurrent() to form the value returned by the generated getBindings accessor.
   */
  private static final String _METHOD_GET_CURRENT_BINDINGS_ENTRY = 
    "getCurrentBindingsEntry";

  private static final String _PROPERTY_FACES_CONTEXT = "fc";

  /**
   * Emitted as a simple name so that generated code returns the null literal.
   */
  private static final String _NULL = "null";

  //the class action bindings are retrieved from
  private static final String _PAGEDEFINTION_RUNTIME_CLASS = 
    "BindingContainer";

  //the action binding class
  private static final String _ACTIONBINDING_RUNTIME_CLASS = 
    "OperationBinding";

  /**
   * Name of the generated accessor; a no-argument method of this name decides whether the accessor
   * is added, and generated action code calls it unqualified.
   */
  private static final String _METHOD_GET_PAGEDEF = "getBindings";

  /**
   * Called on the bindings variable with the binding id as a string literal argument.
   */
  private static final String _METHOD_PAGEDEF_GET = "getOperationBinding";

  /**
   * With _METHOD_GET_ERRORS and _METHOD_IS_EMPTY this builds operationBinding.execute() followed
   * by a check on operationBinding.getErrors().isEmpty().
   */
  private static final String _METHOD_EXECUTE = "execute";

  private static final String _METHOD_GET_ERRORS = "getErrors";

  private static final String _METHOD_IS_EMPTY = "isEmpty";

  public ADFBindOrNavigator()
  {
    super();
  }


  /**
   * Returns false and changes nothing when there is no default method binding, when action already
   * holds an EL expression, or when actionListener yields no binding reference; otherwise it shows
   * the dialog and returns true whether the user confirmed or cancelled.
   */
  @Override
  public boolean bindOrNavigate(JDevXmlContext xmlContext, 
                                Element boundElement)
  {

    Context ideContext = xmlContext.createContext();
    xmlContext.getProject();
    XmlModel domModel = xmlContext.getModel();
    MethodBinding entry = 
      BackingFileUtils.getDefaultMethodBinding(xmlContext, boundElement);

    if (entry == null)
      return false;

    //this element has an action EL expression just give up
    String elStr = 
      boundElement.getAttributeNS(null, _REPLACABLE_ACTION_PROPERTY);

    // A plain outcome such as "success" passes this check and later becomes the generated method's
    // return value; only an expression stops the flow.
    if (elStr != null && elStr.indexOf("#{") >= 0)
    {
      return false;
    }

    //checks the existing action property
    Attr actionAttr = 
      boundElement.getAttributeNodeNS(null, _DEFAULT_ACTION_PROPERTY);

    Set<BindingReference> bindingIdList = 
      ADFReferenceUtils.getBindingReferences(xmlContext, actionAttr);

    //we found nothing that looks like an ADF Binding
    if (bindingIdList.isEmpty())
    {
      return false;
    }

    // Only the first reference from the set is used, so with several references the set's
    // iteration order decides which binding id is generated.
    BindingReference binding = bindingIdList.iterator().next();
    String bindingId = binding.getBindingId();

    // One-element out parameter: when a backing class is found, index 0 receives the managed bean
    // name used below to fix the panel's bean.
    String[] backingParams = new String[1];

    SourceClass methodClass = 
      BackingFileUtils.findAutoBindingBackingSourceClass(xmlContext, 
                                                         boundElement, 
                                                         backingParams);
    //Get transaction services
    TransactionMediator transMediator = TransactionMediator.getInstance();
    TransactionToken trans = null;
    // The token is read under the model's read lock, and the lock is released even if reading
    // fails.
    domModel.acquireReadLock();
    try
    {
      trans = xmlContext.getTransactionToken();
    }
    finally
    {
      domModel.releaseReadLock();
    }
    // An existing token is reused so these edits join the ongoing transaction; a newly created one
    // is installed on the context only inside the write transaction below.
    if (trans == null)
    {
      trans = transMediator.createToken();
    }
    //start with a new panel so the customization doesn't stick
    final FacesMethodBindingPanel panel = 
      new FacesMethodBindingPanel(boundElement, elStr, ideContext, entry);
    panel.initialize();
    final JEWTDialog dialog =
        JEWTDialog.createDialog(Ide.getMainWindow(), VisualArb.format(122, "Action"), JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP);
    // Keeps OK enabled only while both a managed bean and a method name are chosen, re-evaluated
    // on every panel property change.
    panel.addPropertyChangeListener(new PropertyChangeListener() {
      
      public void propertyChange(PropertyChangeEvent evt)
      {
        dialog.setOKButtonEnabled(panel.getManagedBean() != null &&
                panel.getMethodName() != null);
      }
    });
    
    // Sets the initial OK state, because the listener only reacts to later changes.
    dialog.setOKButtonEnabled(panel.getManagedBean() != null &&
                                     panel.getMethodName() != null );

    String adfmCodeGenText = 
      ADFFacesBindingResources.getResource("ACTION_GEN_ADFM_CODE");

    // Selected by default, so ADF code generation is the default path.
    final JCheckBox useADFm = 
      new JCheckBox(StringUtils.stripMnemonic(adfmCodeGenText), true);
    // The resource text carries a mnemonic marker: it is stripped for the label and its key code
    // is set separately.
    useADFm.setMnemonic(StringUtils.getMnemonicKeyCode(adfmCodeGenText));
    final JPanel contentPane = new JPanel(new BorderLayout());
    HelpUtils.setHelpID(contentPane, "f1_adf_acdbmethod_html");
    contentPane.add(panel);
    contentPane.add(useADFm, BorderLayout.SOUTH);
    dialog.setContent(contentPane);
    panel.setNewButtonVisible(false);
    panel.setEditableMode(true);
    panel.setDefaultMethodNameMode(true);

    //Validate the method name before the dialog is allowed to close
    dialog.addVetoableChangeListener(
        new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent e) 
              throws PropertyVetoException 
            {
                // Checks the method name only when the dialog is closing with a true value;
                // throwing the veto keeps the dialog open.
                if (
                    "closed".equals(e.getPropertyName()) && 
                    Boolean.TRUE.equals(e.getNewValue()) 
                ) {
                  String methodName = panel.getMethodName();
                  String error = null;
                      
                
                  // The first character must be a Java identifier start and every later one an
                  // identifier part, scanned from the end down to index 1: "2go" fails the first
                  // test (message 117), "do-it" fails at index 2 (message 118).
                  if (Character.isJavaIdentifierStart(methodName.charAt(0))) {                    
                      for (int i = methodName.length() - 1; i >= 1; i--) {
                        if (!Character.isJavaIdentifierPart(methodName.charAt(i))) {
                            error = VisualArb.getString(118);
                            break;
                        }
                      }
                  } else {
                    error = VisualArb.getString(117);
                  }
                  if (error != null) {
                      // The error is shown to the user before the veto is thrown, so the reason is
                      // visible while the dialog stays open.
                      MessageDialog.error(dialog, error, VisualArb.getString(115), null);
                      throw new PropertyVetoException(error, e);
                  }
               }
            }
        });    
    //Set before editor is shown.
    //We don't want the end user to change this ever
    if (methodClass != null)
    {
      // Fixing the bean to the one found for the page makes the generated method go into that
      // class.
      String managedBeanName = backingParams[0];
      panel.setManagedBeanChangeable(false);
      panel.setManagedBeanByName(managedBeanName);
    }

    boolean run = dialog.runDialog();
    //Now we have a finished UI panel
    if (run)
    {
      boolean navToMethod = false;

      ManagedBean mb = panel.getManagedBean();
      String newMethodName = panel.getMethodName();
      // The class used for generation and navigation comes from the panel's chosen bean, not from
      // methodClass found earlier.
      SourceClass clazz = panel.getManagedBeanSourceClass();

      // Outer page transaction; _fixupBoundElement opens and commits its own transaction while
      // this one is open.
      domModel.startTransaction(
          ADFFacesBindingResources.getResource("TRANS_BIND_TO_MANAGED_BEAN_1"));
      try
      {
        if (xmlContext.getTransactionToken() == null)
        {
          xmlContext.setTransactionToken(trans);
        }

        // This handles null as a return value here.
        UndoableEdit edit = null;
        if (useADFm.isSelected())
        {
          edit = 
              _doADFCodeGeneration(mb, newMethodName, clazz, xmlContext, 
                                   boundElement, bindingId, trans);
        }
        else
        {
          //just do the delegate for the panel
          try
          {
            // The panel creates the method when needed, and the element is rewritten with
            // removeAction false, so actionListener stays on the element.
            edit = panel.createMethodIfNecessary();
            _fixupBoundElement(xmlContext, boundElement, mb, newMethodName, false);
          }
          catch (Exception ex)
          {
            // Rethrown unchecked so the outer catch rolls back the page transaction.
            _LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            throw new RuntimeException(ex);
          }
        }
        // A null edit means no Java change was made, so nothing is registered and the editor is
        // not opened.
        if (edit != null)
        {
          //Add the edit to the transaction
          try
          {
            // Registers the Java edit against the backing-bean file node under the same token as
            // the page transaction.
            Node backingBeanNode = 
              NodeFactory.findOrCreate(clazz.getOwningSourceFile().getURL());
            transMediator.addEdit(trans, backingBeanNode, edit);
            navToMethod = true;
          }
          catch (Exception ex)
          {
            _LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            throw new RuntimeException(ex);
          }
        }
        domModel.commitTransaction();
      }
      catch (ThreadDeath t)
      {
        // ThreadDeath is rolled back and rethrown as is; other exceptions roll back and are
        // rethrown, with checked ones wrapped in RuntimeException.
        domModel.rollbackTransaction();
        throw t;
      }
      catch (Exception ex)
      {
        domModel.rollbackTransaction();
        if (ex instanceof RuntimeException)
        {
          throw (RuntimeException)ex;
        }
        throw new RuntimeException(ex);
      }
      // Navigation runs after the commit, and its failures are only logged, so they cannot roll
      // back the committed edits.
      if (navToMethod)
      {
        try
        {
          _gotoMethod(clazz, newMethodName);
        }
        catch (Exception ex)
        {
          _LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
        }
      }
      
    } 
    return true;
  }

  /**
   * All Java edits run inside one source transaction. Any exception is logged and leaves
   * transSuccessful false, so the finally block aborts the source changes, and is rethrown
   * unchecked so that the caller rolls back the page edits too.
   */
  private UndoableEdit _doADFCodeGeneration(ManagedBean mb, 
                                            String newMethodName, 
                                            SourceClass clazz, 
                                            JDevXmlContext xmlContext, 
                                            Element boundElement, 
                                            String bindingId,
                                            TransactionToken token)
  {
    SourceFile sourceFile = clazz.getOwningSourceFile();
    SourceTransaction backingBeanTrans =
        sourceFile.beginTransaction();
    boolean transSuccessful = false;
    try
    {
      // The element rewrite runs inside the Java transaction, so a failure there also aborts the
      // generated source.
      _performMethodGeneration(xmlContext, boundElement, 
                               mb.getManagedBeanName(), clazz, newMethodName, bindingId, token);
      //need to update the now bound element
      _fixupBoundElement(xmlContext, boundElement, mb, newMethodName, true);

      // The committed edit is handed back so the caller can register it with the page's
      // transaction token.
      UndoableEdit transEdit = backingBeanTrans.commit();
      transSuccessful = true;
      return transEdit;

    }
    catch (Exception ex)
    {
      _LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      throw new RuntimeException(ex);
    }
    finally
    {
      if (!transSuccessful)
        backingBeanTrans.abort();
    }
  }

  /**
   * Adds a getBindings accessor only when the class lacks one, then creates or extends the action
   * method.
   */
  private void _performMethodGeneration(JDevXmlContext xmlContext, 
                                        Element boundElement, String managedBeanName, 
                                        SourceClass methodClass,
                                        String methodName, String bindingId, 
                                        TransactionToken transToken)
  {      
    if (_shouldAddPageDefinitionAccessor(methodClass))
    {
      _createPageDefinitionAccessor(methodClass);
    }

    // The outcome must be read here, before _fixupBoundElement overwrites action with the method
    // expression.
    String outcome = boundElement.getAttributeNS(null, _REPLACABLE_ACTION_PROPERTY);
    _createADFMethodBinding(methodClass, methodName, bindingId, 
                            outcome);

  }

  /**
   * Points the action attribute at the bean method inside its own model transaction; with
   * removeAction true the actionListener attribute is removed first. Any failure rolls back and is
   * rethrown, with checked exceptions wrapped.
   */
  private void _fixupBoundElement(JDevXmlContext xmlContext, 
                                  Element boundElement, ManagedBean mb, String methodName, final boolean removeAction)
  {
    XmlModel domModel = xmlContext.getModel();
    domModel.startTransaction(
        ADFFacesBindingResources.getResource("TRANS_BIND_TO_MANAGED_BEAN_1"));
    try
    {
      // Remove the binding-related EL first
      if(removeAction) {
        boundElement.removeAttributeNS(null, _DEFAULT_ACTION_PROPERTY);
      }
      String newMethodEL = 
        JDevFacesBindingUtils.createManagedBeanBinding(mb, methodName);
      boundElement.setAttributeNS(null, _REPLACABLE_ACTION_PROPERTY, 
                                       newMethodEL);
      domModel.commitTransaction();
    }
    catch (ThreadDeath t)
    {
      domModel.rollbackTransaction();
      throw t;
    }
    catch (Exception ex)
    {
      domModel.rollbackTransaction();
      if (ex instanceof RuntimeException)
      {
        throw (RuntimeException)ex;

      }
      throw new RuntimeException(ex);
    }
  }

  /**
   * Looks up a no-argument getBindings on the class and returns true when none is found.
   */
  private boolean _shouldAddPageDefinitionAccessor(SourceClass methodClass)
  {
    SourceMethod pb = 
      (SourceMethod)methodClass.getDeclaredMethod(_METHOD_GET_PAGEDEF, new JavaType[0]);
    return pb == null;
  }

  /**
   * Generates public BindingContainer getBindings() returning
   * BindingContext.getCurrent().getCurrentBindingsEntry(), adding imports for both runtime types.
   */
  private void _createPageDefinitionAccessor(SourceClass methodClass)
  {
    SourceFile so = methodClass.getOwningSourceFile();
    SourceFactory factory = so.getFactory();
    JavaHelper.addImport(so, _IMPORT_PAGE_DEFINITION_NAME);
    JavaHelper.addImport(so, _IMPORT_BINDING_CONTEXT);

    SourceExpression bContextName = 
      factory.createSimpleNameExpression(_STATIC_BINDING_CONTEXT);

    SourceExpression getBCName = 
      factory.createMethodCall(bContextName, _METHOD_GET_CURRENT, null);

    SourceExpression getBE = 
      factory.createMethodCall(getBCName, 
                       _METHOD_GET_CURRENT_BINDINGS_ENTRY, null);

    SourceReturnStatement returnStatement = 
      factory.createReturnStatement(getBE);

    SourceBlock methodStatements = factory.createBlock();
    // The return statement becomes the only statement of the accessor body.
    returnStatement.addSelf(methodStatements);

    SourceTypeReference pageDefType = 
      factory.createType(_PAGEDEFINTION_RUNTIME_CLASS);

    SourceMethod getMethod = 
      factory.createMethod(pageDefType, _METHOD_GET_PAGEDEF, null, null, 
                          methodStatements);
      
    getMethod.addModifiers(Modifier.PUBLIC);      
    methodClass.getSourceMethods().add(getMethod);
  }

  /**
   * For an existing no-argument method, the generated statements go before its first code element
   * and no return is added, since the body keeps its own. Otherwise a new public String method is
   * created with the statements and a trailing return.
   */
  private void _createADFMethodBinding(SourceClass methodClass, 
                                       String methodName,
                                       String bindingId, 
                                       String outcome)
  {
    SourceFile so = methodClass.getOwningSourceFile();
    SourceFactory factory = so.getFactory();

    JavaHelper.addImport(so, _IMPORT_ACTION_BINDING_NAME);

    // Whether this lookup finds a method decides if a return statement is generated.
    SourceMethod existingSourceMethod =  methodClass.getSourceMethod(methodName,
                                                                     new JavaType[0]);
          
    List sourceBlockElements = 
      _createSourceBlockElements(factory, bindingId, outcome, 
                                 existingSourceMethod == null);
    SourceElement firstSibling = null;    
    SourceBlock sourceBlock = null;
    if(existingSourceMethod != null) {
      sourceBlock = existingSourceMethod.getBlock();
      // An empty body has no first element; the code is then appended to it.
      if (!sourceBlock.getCodeElements().isEmpty())
        firstSibling = (SourceElement) sourceBlock.getCodeElements().get(0);
    } else {
      sourceBlock = factory.createBlock();      
      SourceTypeReference returnType = factory.createType(_ACTION_RETURN_TYPE);
      SourceMethod method = 
        factory.createMethod(returnType, methodName, null, null, 
                            sourceBlock); 
      method.setModifiers(Modifier.PUBLIC);
      
      methodClass.getSourceMethods().add(method);
    }
    // Each element goes before the same original first element, so the inserted statements keep
    // their list order ahead of the existing code.
    Iterator sourcesToAdd = sourceBlockElements.iterator();
    //insert ahead of any existing code, otherwise append to the new block
    while(sourcesToAdd.hasNext()) {
      SourceElement sourceToAdd = (SourceElement)sourcesToAdd.next();
      if(firstSibling != null) {
        sourceToAdd.addSelfBefore(firstSibling);              
      } else {
        sourceToAdd.addSelf(sourceBlock);
      }
    }
  }
  
  /**
   * Builds the body statements in order: BindingContainer bindings = getBindings();
   * OperationBinding operationBinding = bindings.getOperationBinding("id"); Object result =
   * operationBinding.execute(); then a block that returns null when getErrors() is not empty; and,
   * with addReturn, a final return of the outcome.
   */
  private List _createSourceBlockElements(SourceFactory factory, String bindingId, String outcome, boolean addReturn)
  {
    ArrayList ret = new ArrayList();
           
    SourceExpression getPageDefMethodCall = 
      factory.createMethodCall(null, _METHOD_GET_PAGEDEF, null);

    SourceTypeReference pageDefType = 
      factory.createType(_PAGEDEFINTION_RUNTIME_CLASS);

    SourceLocalVariableDeclaration pageDefDecl = 
      factory.createLocalVariableDeclaration(pageDefType, 
                                            _PROPERTY_PAGE_DEFINITION, 
                                            getPageDefMethodCall);
    ret.add(pageDefDecl);
    SourceExpression pageDefinitionName = 
      factory.createSimpleNameExpression(_PROPERTY_PAGE_DEFINITION);    
    
    // The id is wrapped in quotes as a string literal, so bindingId "Commit" gives
    // getOperationBinding("Commit").
    SourceExpression bindingIdName =
      factory.createExpression("\"" + bindingId +"\"");
    
    SourceListExpression getParams = 
      factory.createArgumentList(bindingIdName);

    SourceExpression getMethodCall = 
      factory.createMethodCall(pageDefinitionName, _METHOD_PAGEDEF_GET, getParams);

    SourceTypeReference actionBindingType = 
      factory.createType(_ACTIONBINDING_RUNTIME_CLASS);

    SourceLocalVariableDeclaration actionBindingDecl = 
      factory.createLocalVariableDeclaration(actionBindingType, 
                                            _PROPERTY_ACTION_BINDING, 
                                            getMethodCall);
    ret.add(actionBindingDecl);

    SourceExpression actionBindingName1 = 
      factory.createSimpleNameExpression(_PROPERTY_ACTION_BINDING);
    SourceExpression getResultMethod = 
      factory.createMethodCall(actionBindingName1, _METHOD_EXECUTE, null);

    SourceTypeReference objectType = 
      factory.createType(_DEFAULT_RESULT_TYPE);

    SourceLocalVariableDeclaration getResultDecl = 
      factory.createLocalVariableDeclaration(objectType, _PROPERTY_RESULT,
                                            getResultMethod);
    ret.add(getResultDecl);
    
    //Error handling on action.  
    SourceExpression actionBindingName2 = 
      factory.createSimpleNameExpression(_PROPERTY_ACTION_BINDING);
    //method call represented by variable name
    SourceExpression getErrorsMethod = 
      factory.createMethodCall(actionBindingName2, _METHOD_GET_ERRORS, null);
    //isEmpty:
    SourceExpression isEmptyMethod = 
      factory.createMethodCall(getErrorsMethod, _METHOD_IS_EMPTY, null);
    
    //if statement !isEmpty (41 is the logical-not operator):
    SourceExpression errorsExist = 
      factory.createUnaryExpression(41, isEmptyMethod);
     
    SourceBlock errorIfBlock = factory.createBlock();
    
    //Return null:
    SourceExpression nullReturnVal = 
      factory.createSimpleNameExpression(_NULL);
    SourceReturnStatement returnNullStatement = 
      factory.createReturnStatement(nullReturnVal);
    // The error block holds only return null, so a failed operation leaves the action with no
    // outcome.
    returnNullStatement.addSelf(errorIfBlock);

    SourceBlockStatement errorIfBlockStatement = 
      factory.createBlockStatement(errorIfBlock);
    ret.add(factory.createIfStatement(errorsExist, errorIfBlockStatement));
     
    if(addReturn) {
      SourceExpression returnVal = null;
      // A null or empty outcome gives return null; an outcome of "success" gives return "success".
      if(outcome != null && !"".equals(outcome)) {
        returnVal = factory.createExpression("\"" + outcome + "\"");
      } else {
        returnVal = factory.createSimpleNameExpression(_NULL);
      }
      SourceReturnStatement returnStatement = factory.createReturnStatement(returnVal);
      ret.add(returnStatement);
    }
    return ret;
  }
  
  private String _getBindingId(Element boundElement, String property)
  {
    String actionValue = boundElement.getAttributeNS(null, property);
    if (actionValue != null && !"".equals(actionValue))
    {
      return JSFExpressionUtils.getBindingIdFromExpression(actionValue);
    }
    return null;
  }

  private void _addSourceComment(SourceFactory factory, SourceBlock block, 
                                 String comment)
  {
    SourceLexicalBlankline beforeLine = factory.createBlankline();
    beforeLine.addSelf(block);
    SourceLexicalComment commentLine = factory.createComment(comment);
    commentLine.addSelf(block);
    SourceLexicalBlankline afterLine = factory.createBlankline();
    afterLine.addSelf(block);
  }


  /**
   * Opens the backing file in a code editor and places the caret inside the body of the named
   * no-argument method; any failure is logged.
   */
  private void _gotoMethod(SourceClass sourceClass, String methodName)
    throws IllegalAccessException, InstantiationException
  {

    try
    {

      SourceMethod method = 
        (SourceMethod)sourceClass.getDeclaredMethod(methodName, new JavaType[0]);
      // Offset one past the block start, just after the opening brace, so the caret lands inside
      // the method body.
      int selection = method.getBlock().getStartOffset() + 1;
      Node backingBeanNode = 
        NodeFactory.findOrCreate(sourceClass.getOwningSourceFile().getURL());
      Context backingFileContext = Context.newIdeContext(backingBeanNode);
      Editor editor =
        EditorManager.getEditorManager().openEditorInFrame(CodeEditor.class,
                                                           backingFileContext);
      // Caret placement is done only when the opened editor is a code editor.
      if (editor instanceof CodeEditor)
      {
        CodeEditor codeEditor = (CodeEditor)editor;
        codeEditor.setSelectionStart(selection);
        codeEditor.setSelectionEnd(selection);
      }
    }
    catch (Exception ex)
    {
      _LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

    }
  }

  private static final Logger _LOGGER =
    Logger.getLogger(ADFBindOrNavigator.class.getName());
}
