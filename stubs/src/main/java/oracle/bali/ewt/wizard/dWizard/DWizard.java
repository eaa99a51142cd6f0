// Stand-in for the host IDE's wizard panel: a header, an optional roadmap and a card per page.
package oracle.bali.ewt.wizard.dWizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.bali.ewt.wizard.WizardPage;

public class DWizard extends JPanel {
    private final List<WizardPage> pages = new ArrayList<>();
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final JLabel header = new JLabel(" ");
    private final DefaultListModel<String> roadmapModel = new DefaultListModel<>();
    private final JList<String> roadmap = new JList<>(roadmapModel);
    private int current = -1;
    private boolean mustFinish = true;
    private Image logoImage;

    public DWizard() {
        super(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(cardPanel, BorderLayout.CENTER);
        roadmap.setEnabled(false);
    }

    public void setRoadmapVisible(boolean visible) {
        if (visible) {
            add(roadmap, BorderLayout.WEST);
        } else {
            remove(roadmap);
        }
    }

    /** Whether the last page must be reached before Finish. */
    public void setMustFinish(boolean mustFinish) {
        this.mustFinish = mustFinish;
    }

    public void setLogoImage(Image image) {
        logoImage = image;
    }

    public Image getLogoImage() {
        return logoImage;
    }

    public void setHeaderGradientBackground(Color[] colors) {
        if (colors != null && colors.length > 0) {
            header.setOpaque(true);
            header.setBackground(colors[colors.length - 1]);
        }
    }

    public void addPage(WizardPage page) {
        pages.add(page);
        cardPanel.add(page.getContent(), String.valueOf(pages.size() - 1));
        roadmapModel.addElement(page.getShortName());
        if (current < 0) {
            showPage(0);
        }
    }

    public List<WizardPage> getPages() {
        return new ArrayList<>(pages);
    }

    public int getCurrentPageIndex() {
        return current;
    }

    public WizardPage getCurrentPage() {
        return current < 0 ? null : pages.get(current);
    }

    public void showPage(int index) {
        current = index;
        cards.show(cardPanel, String.valueOf(index));
        header.setText(pages.get(index).getTitle());
        roadmap.setSelectedIndex(index);
    }

    /** Goes to the next page when the current one allows advancing; returns whether it moved. */
    public boolean next() {
        WizardPage page = getCurrentPage();
        if (page == null || !page.canAdvance() || current + 1 >= pages.size()) {
            return false;
        }
        showPage(current + 1);
        return true;
    }

    /** Goes to the previous page when the current one allows going back. */
    public boolean back() {
        WizardPage page = getCurrentPage();
        if (page == null || !page.canGoBack() || current <= 0) {
            return false;
        }
        showPage(current - 1);
        return true;
    }

    /** Finish is possible when no page forbids advancing (and, with mustFinish, on the last page). */
    public boolean canFinish() {
        if (pages.isEmpty() || (mustFinish && current != pages.size() - 1)) {
            return false;
        }
        for (WizardPage p : pages) {
            if (!p.canAdvance()) {
                return false;
            }
        }
        return true;
    }

    /** Removes the pages and their components. */
    public void dispose() {
        cardPanel.removeAll();
        roadmapModel.clear();
        pages.clear();
        current = -1;
    }
}
