/*
 * Runs the calendar wizard as a dialog. launch builds one CalendarWizardModel from the calendar
 * control and passes it to the activity, custom properties and provider pages, which all share it.
 * It shows them in order in a WizardDialog and commits the model only when the dialog returns
 * true.
 */
package oracle.adfdtinternal.view.rich.binding.extended;

import java.awt.Color;

import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.dWizard.DWizard;
import oracle.ide.Ide;

public class CalendarWizard extends DWizard {
  public CalendarWizard(final CtrlCalendar calendar) {
    _calendar = calendar;
    
    setRoadmapVisible(true);
    setMustFinish(false);
    setLogoImage(ImageUtils.getImageResource(CalendarWizard.class,
                                             "calendar-wizard-image.png"));
    setHeaderGradientBackground(_HEADER_GRADIENT);
  }

  /**
   * Launch this wizard.
   *
   * @param title the dialog title
   * @return true if the wizard was finished and the model committed
   */
  public boolean launch(String title) {
    WizardDialog dlg = null;
    try {
      // A new model is built on each launch, and the order in which pages are added sets the
      // wizard's sequence.
      CalendarWizardModel model = new CalendarWizardModel(_calendar);

      CalendarActivityWizardPage activity = new CalendarActivityWizardPage(model);
      addPage(activity.getPage());

      CalendarCustomPropertiesWizardPage props = new CalendarCustomPropertiesWizardPage(model);
      addPage(props.getPage());

      CalendarProviderWizardPage providers = new CalendarProviderWizardPage(model);
      addPage(providers.getPage());

      dlg = new WizardDialog(this, Ide.getMainWindow());
      dlg.setWizardTitle(title);

      // Cancelling returns false and leaves the calendar untouched, because commit is skipped.
      boolean commit = dlg.runDialog();
      if (commit) {
        model.commit();
      }

      return commit;
    } catch (Exception e) {
      // A failure is not a cancel: it is passed on to the caller.
      throw new RuntimeException(e);
    } finally {
      // The dialog is null if building the pages failed, so only a created dialog is disposed.
      if (dlg != null) {
        dlg.dispose();
      }
      // The wizard itself is disposed after every outcome, including cancel and failure.
      dispose();
    }
  }
  
  private final CtrlCalendar _calendar;
  private static final Color[] _HEADER_GRADIENT =
    { new Color(254, 254, 254), new Color(206, 223, 230) };
}
