/*
 * Tests of the main LDAapp window. Before each test Gui builds a fresh window, and after it the
 * window is disposed on the event thread. Each test writes its input into a per-test temporary
 * folder and drives the window through button clicks, Options dialogs and result-tree clicks. It
 * then reads the window's private fields and the dialog messages that Gui has recorded. Most tests
 * begin with openAndRun on the shared four-individual genotype table, so their expected numbers
 * follow from that table's allele counts.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The main window's jobs: start, open, options, run, frequency spectrum, save, close. */
public class AppTest {
    /**
     * A new folder for each test, so g.txt and the other inputs never carry over from one test to
     * the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Gui gui;

    // Minor allele shares over 8 alleles: 1/8, 1/8, 2/8 (2 and 1 are the codes), 3/8, 2/8 (I/D),
    // and 0/8 at the last SNP, which shows allele 2 only.
    static final String GENOTYPES = "100\t200\t300\t400\t500\t600\n"
            + "a\t1\t1\t1\t2\t2\t2\t1\t2\tI\tD\t2\t2\n"
            + "b\t1\t1\t1\t1\t2\t2\t1\t1\tI\tI\t2\t2\n"
            + "c\t1\t1\t1\t1\t1\t1\t2\t2\tI\tI\t2\t2\n"
            + "d\t1\t2\t1\t1\t2\t2\t1\t1\tD\tI\t2\t2\n";

    @Before public void start() throws Exception { gui = new Gui(); }

    /**
     * Goes through run, which waits for the event thread, so dispose has finished before the next
     * test builds its window.
     */
    @After public void stop() throws Exception { gui.run(gui.app::dispose); }

    /**
     * Each call rewrites g.txt in this test's folder with GENOTYPES and returns that file.
     */
    File genotypes() throws Exception { return Gui.write(tmp.getRoot(), "g.txt", GENOTYPES); }

    @Test public void startsWithMenusAndStatus() throws Exception {
        assertEquals("htSNPer 1.0", gui.app.getTitle());
        JMenuBar bar = gui.app.getJMenuBar();
        String menus = "";
        for (int i = 0; i < bar.getMenuCount(); i++) menus += bar.getMenu(i).getText() + " ";
        // Each menu text is followed by a space, which is why the expected string ends with one.
        assertEquals("File Edit Process Help ", menus);
        assertEquals("Please open an input file", ((JTextField) gui.field("hintTextField")).getText());
    }

    @Test public void helpTopicAndAboutOpen() throws Exception {
        gui.click("helptopicMenuItem");
        javax.help.JHelp help = null;
        // Polls every showing window for a JHelp component, up to 100 rounds of 50 ms (about five
        // seconds); if none appears, help stays null and the assertion below fails with a
        // NullPointerException.
        for (int wait = 0; help == null && wait < 100; wait++) {
            Thread.sleep(50);
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof java.awt.Container && help == null)
                    help = Gui.find((java.awt.Container) w, javax.help.JHelp.class);
        }
        assertEquals("overview", help.getModel().getCurrentID().id);
        gui.click("aboutMenuItem");
        // The watcher records the About dialog as one entry and the help window adds none, so the
        // list holds only this entry.
        assertEquals("[About htSNPer]", gui.messages.toString());
    }

    @Test public void opensGenotypeAndHaplotypeFiles() throws Exception {
        gui.open(genotypes());
        // file_type 1 marks a genotype file and 2 a haplotype file, as the second open shows.
        assertEquals(1, gui.app.file_type);
        assertEquals(6, gui.app.NbLocus0);
        assertEquals(4, gui.app.NbSamples);
        assertArrayEquals(new String[] {"100", "200", "300", "400", "500", "600"}, gui.field("listLocus0"));
        // Each locus string has one character per allele, in file order, with 1 for the minor
        // allele: at SNP 3 only c carries code 1, so c's alleles at positions 4 and 5 are the
        // ones.
        assertEquals("01000000", gui.app.genotypeLoci0[1]);
        assertEquals("00001100", gui.app.genotypeLoci0[2]);
        assertEquals("01000010", gui.app.genotypeLoci0[4]);
        assertEquals("00000000", gui.app.genotypeLoci0[5]);
        // Closes the file before the next open, as closeResetsTheWindow does.
        gui.click("closeButton");

        // Haplotype file: two lines per individual and a closing //, so four lines give NbSamples
        // 2; at SNP 2 the alleles read 2, 2, 0, 1, so y's 0 shows as - and its lone 1 as the minor
        // allele.
        gui.open(Gui.write(tmp.getRoot(), "h.txt", "10\t20\nx\t1\t2\nx\t2\t2\ny\t1\t0\ny\t1\t1\n//\n"));
        assertEquals(2, gui.app.file_type);
        assertEquals(2, gui.app.NbSamples);
        assertEquals("0100", gui.app.genotypeLoci0[0]);
        assertEquals("00-1", gui.app.genotypeLoci0[1]);
        gui.click("closeButton");

        // Three codes: 1 three times, 2 twice, I once. The minor allele is the more frequent 2.
        gui.open(Gui.write(tmp.getRoot(), "three.txt", "10\nx\t1\t1\ny\t1\t2\nz\t2\tI\n"));
        assertEquals("00011I", gui.app.genotypeLoci0[0]);
    }

    @Test public void optionsCheckRangesAndGuardTheTree() throws Exception {
        // openAndRun also clicks Run after the rejected Options, and the list below shows that
        // only the range message reached a dialog.
        gui.openAndRun(genotypes(), d -> d.minorTextField.setText("1.5"));
        assertEquals("[minor threshold should be in [0,1].]", gui.messages.toString());
        // While the options stand rejected, a click on the tree brings a message instead of a
        // result.
        gui.clickTree("Frequency Spectrum");
        assertTrue(gui.messages.get(1).startsWith("The parameters are not set properly."));

        // The next Options dialog gets a valid threshold; its OK adds no message and enables Run.
        gui.options = d -> d.minorTextField.setText("0.1");
        gui.click("optionsButton");
        assertEquals(2, gui.messages.size());
        assertTrue(((javax.swing.JButton) gui.field("runTButton")).isEnabled());
    }

    @Test public void optionPagesShowTheirFields() throws Exception {
        gui.open(genotypes());
        java.util.List<String> seen = new java.util.ArrayList<>();
        gui.options = d -> {
            // A release before any node is selected, as on a group's expand handle, shows no page.
            try { d.SettingsTree_mouseReleased(null); } catch (RuntimeException e) { seen.add(e.toString()); }
            // Each pass expands every row, re-reading the row count as it grows, selects the node
            // whose label matches and then calls the release handler as a mouse release would.
            for (String page : new String[] {"preprocess", "D'"}) {
                for (int row = 0; row < d.SettingsTree.getRowCount(); row++) d.SettingsTree.expandRow(row);
                for (int row = 0; row < d.SettingsTree.getRowCount(); row++)
                    if (d.SettingsTree.getPathForRow(row).getLastPathComponent().toString().equals(page))
                        d.SettingsTree.setSelectionRow(row);
                d.SettingsTree_mouseReleased(null);
                seen.add(page + ":" + d.minorTextField.isVisible() + d.DprimTextField1.isVisible());
            }
        };
        gui.click("optionsButton");
        // Nothing was caught from the first release, and each page shows its own field while
        // hiding the other page's field.
        assertEquals("[preprocess:truefalse, D':falsetrue]", seen.toString());
    }

    @Test public void runShowsTheResultTree() throws Exception {
        gui.openAndRun(genotypes(), d -> { });
        assertTrue(((JSplitPane) gui.field("jSplitPane1")).isVisible());
        JTree tree = gui.field("ldaTree");
        assertTrue(tree.isEnabled());
        Object root = tree.getModel().getRoot();
        String nodes = "";
        // Only the root's direct children, in tree order, each label followed by a semicolon.
        for (int i = 0; i < tree.getModel().getChildCount(root); i++) nodes += tree.getModel().getChild(root, i) + ";";
        assertEquals("Frequency Spectrum;Haplotype Estimation result;Result haplotypes;Block partition result;LD analysis result;", nodes);
    }

    @Test public void frequencySpectrumCountsSnpsPerClass() throws Exception {
        gui.openAndRun(genotypes(), d -> { });
        gui.clickTree("Frequency Spectrum");
        FreqSpec spectrum = (FreqSpec) ((JPanel) gui.field("plotPanel")).getComponent(0);
        // With classes a tenth wide, the two 1/8 SNPs fall in class 1, the two 2/8 SNPs in class
        // 2, the 3/8 SNP in class 3 and the monomorphic SNP in class 0, leaving classes 4 and 5
        // empty.
        assertArrayEquals(new int[] {1, 2, 2, 1, 0, 0}, spectrum.Freq);
        assertTrue(((JTextArea) gui.field("resultTextArea")).getText().contains("0.2~0.3\t\t2\n"));
    }

    @Test public void saveAsWritesTheTextAndTheGraphic() throws Exception {
        gui.openAndRun(genotypes(), d -> { });
        gui.clickTree("Frequency Spectrum");
        JTabbedPane tabs = gui.field("outputPanel");
        JPanel plot = gui.field("plotPanel");

        // Save writes whatever the selected tab shows: tab 0, the plot, as an image the size of
        // the panel, and tab 1 as the text area's text.
        gui.run(() -> tabs.setSelectedIndex(0));
        gui.nextFile = new File(tmp.getRoot(), "spectrum.jpg");
        gui.click("saveButton");
        // No message dialog appeared while saving.
        assertEquals("[]", gui.messages.toString());
        BufferedImage image = ImageIO.read(gui.nextFile);
        assertEquals(plot.getWidth(), image.getWidth());
        assertEquals(plot.getHeight(), image.getHeight());

        gui.run(() -> tabs.setSelectedIndex(1));
        gui.nextFile = new File(tmp.getRoot(), "spectrum.txt");
        gui.click("saveButton");
        assertEquals(((JTextArea) gui.field("resultTextArea")).getText(), Files.readString(gui.nextFile.toPath()));
    }

    @Test public void editMenuCopiesAndPastesTheResultText() throws Exception {
        gui.openAndRun(genotypes(), d -> { });
        gui.clickTree("Frequency Spectrum");
        JTextArea area = gui.field("resultTextArea");
        JTabbedPane tabs = gui.field("outputPanel");
        gui.run(() -> tabs.setSelectedIndex(1));
        // A click gives the text area the focus that the edit actions work on.
        java.awt.Point at = area.getLocationOnScreen();
        java.awt.Robot robot = new java.awt.Robot();
        robot.mouseMove(at.x + 5, at.y + 5);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        // Waits up to two seconds (100 rounds of 20 ms) for the click to give the area focus.
        for (int wait = 0; !area.isFocusOwner() && wait < 100; wait++) Thread.sleep(20);
        // Characters 4 to 25 are SNP Frequency Spectrum, the 22 characters after The in the area's
        // opening line; pasting them at 0 puts them in front of that line.
        gui.run(() -> area.select(4, 26));
        gui.click("copyMenuItem");
        gui.run(() -> area.setCaretPosition(0));
        gui.click("pasteMenuItem");
        assertTrue(area.getText().startsWith("SNP Frequency SpectrumThe SNP Frequency Spectrum\n"));

        // Ctrl+C where no text field takes it is Copy, not Close.
        gui.run(() -> tabs.requestFocusInWindow());
        // Waits up to two seconds for the tab pane to hold the focus before the keys are pressed.
        for (int wait = 0; !tabs.isFocusOwner() && wait < 100; wait++) Thread.sleep(20);
        robot.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
        robot.keyPress(java.awt.event.KeyEvent.VK_C);
        robot.keyRelease(java.awt.event.KeyEvent.VK_C);
        robot.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
        robot.waitForIdle();
        // An empty run lets the events queued by the key presses finish before the check.
        gui.run(() -> { });
        // Close hides the split pane, as closeResetsTheWindow shows, so a pane that is still
        // visible means Ctrl+C did not close the file.
        assertTrue(((JSplitPane) gui.field("jSplitPane1")).isVisible());
    }

    @Test public void closeResetsTheWindow() throws Exception {
        gui.openAndRun(genotypes(), d -> { });
        gui.click("closeButton");
        assertEquals("htSNPer 1.0", gui.app.getTitle());
        // Close sets this lower-case hint, which is worded differently from the startup hint.
        assertEquals("please select an input file", ((JTextField) gui.field("hintTextField")).getText());
        assertFalse(((JSplitPane) gui.field("jSplitPane1")).isVisible());
        // Open is enabled again and Options is not until a new file is opened.
        assertTrue(((javax.swing.JButton) gui.field("openButton")).isEnabled());
        assertFalse(((javax.swing.JButton) gui.field("optionsButton")).isEnabled());
    }
}
