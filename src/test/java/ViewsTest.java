/*
 * Checks what the result tree shows for a generated two-block input file. Each test has the Gui
 * open and run the file, then clicks tree paths with clickTree. It then reads back the first
 * component in the plot panel, the result text area and the recorded messages. The haplotype,
 * result and D' views depend on a block partition having been clicked first, so tests click the
 * partition path before them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The result tree's views after Open, Options OK and Run, as a user clicks them. */
public class ViewsTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the generated input
     * files do not outlive a test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Gui gui;

    static final String PARTITION = "Block partition result";
    static final String FOUR_GAMETES = "No historical recombination";
    static final String COVERAGE = "Alpha-percent Coverage";
    static final String CONFIDENCE = "Confidence limits";

    @Before public void start() throws Exception { gui = new Gui(); }

    /**
     * Disposes the app window after every test, through gui.run; start makes a new Gui for the
     * next test.
     */
    @After public void stop() throws Exception { gui.run(gui.app::dispose); }

    /**
     * Takes the component at index 0 of the plot panel; getComponent throws if nothing has been
     * placed there yet.
     */
    Object shown() throws Exception { return ((JPanel) gui.field("plotPanel")).getComponent(0); }

    String text() throws Exception { return ((JTextArea) gui.field("resultTextArea")).getText(); }

    /**
     * Fails with an index exception when no message has been recorded.
     */
    String lastMessage() { return gui.messages.get(gui.messages.size() - 1); }

    /**
     * SNPs 1-3 and 4-6 each carry haplotypes 111 and 222 only, combined in all ways: as haplotypes
     * (16 chromosomes) or as genotypes (each genotype of one half with each of the other, twice).
     */
    File twoBlocks(boolean genotypes) throws Exception {
        // The header holds six SNP positions, with a gap between 3000 and 5000 that splits the
        // halves.
        StringBuilder s = new StringBuilder("1000\t2000\t3000\t5000\t6000\t7000\n");
        String[] halves = genotypes ? new String[] {"1\t1\t1\t1\t1\t1", "1\t2\t1\t2\t1\t2", "2\t2\t2\t2\t2\t2"}
                                    : new String[] {"1\t1\t1", "2\t2\t2"};
        // Haplotypes give 4 rounds of 2×2 halves, so 16 rows; genotypes give 2 rounds of 3×3, so
        // 18 rows. Each row is "p" followed by six alleles.
        for (int k = 0; k < (genotypes ? 2 : 4); k++)
            for (String a : halves) for (String b : halves) s.append("p\t").append(a).append("\t").append(b).append("\n");
        // Only the haplotype file ends with a line holding //.
        if (!genotypes) s.append("//\n");
        return Gui.write(tmp.getRoot(), genotypes ? "g.txt" : "h.txt", s.toString());
    }

    @Test public void blockPartitionShowsBlocksAndHtSnps() throws Exception {
        gui.openAndRun(twoBlocks(false), d -> { });
        gui.clickTree(PARTITION, FOUR_GAMETES, COVERAGE);
        assertTrue(gui.messages.get(0).startsWith("Begin block partitioning"));
        BlockGraphic blocks = (BlockGraphic) shown();
        // The two halves become blocks at indices 0–2 and 3–5, and the first SNP of each is picked
        // as its htSNP.
        assertEquals(2, blocks.nblock);
        assertArrayEquals(new int[] {0, 3}, blocks.block_bound_index);
        assertArrayEquals(new int[] {2, 5}, blocks.block_end_index);
        assertArrayEquals(new int[] {0, 3}, blocks.htSNP_index);
        assertEquals(6, blocks.nfiltered);
        assertTrue(text().contains("htSNP number=2\nBlock number=2\n"));
        assertEquals("Block partition and htSNP selection is over.", ((javax.swing.JTextField) gui.field("hintTextField")).getText());
    }

    @Test public void haplotypeViewsNeedAPartitionFirst() throws Exception {
        gui.openAndRun(twoBlocks(true), d -> { });
        String first = "Click one of the items in 'Block partition result' branch";
        // Before any partition is clicked, each of these views only adds the same message.
        gui.clickTree("Haplotype Estimation result");
        assertTrue(lastMessage().startsWith(first));
        gui.clickTree("Result haplotypes");
        assertTrue(lastMessage().startsWith(first));
        gui.clickTree("LD analysis result", "D'");
        assertTrue(lastMessage().startsWith(first));

        gui.clickTree(PARTITION, FOUR_GAMETES, COVERAGE);
        gui.clickTree("Haplotype Estimation result");
        show_hap estimated = (show_hap) shown();
        assertEquals(6, estimated.nblocus);
        assertTrue(text().startsWith("Complete haplotype estimation written in " + gui.app.fileName + ".hap\n"));

        gui.clickTree("Result haplotypes");
        show_pro result = (show_pro) shown();
        assertEquals(2, result.nblock);
        assertEquals(36, result.filtered_value.length);

        gui.clickTree("LD analysis result", "D'");
        assertTrue(lastMessage().startsWith("Begin LD calculation"));
        LdmGraphic ld = (LdmGraphic) shown();
        // SNPs 0 and 2 sit in one block that carries only 111 and 222, so their D' is exactly 1.
        assertEquals(1.0, ld.ldmArray[0][2], 1e-9);
        assertTrue(text().startsWith("LD Measures\tDprim\tStd\n"));
    }

    @Test public void estimationOfGabrielBlocksShowsTheBlockHaplotypes() throws Exception {
        gui.openAndRun(twoBlocks(true), d -> { });
        // Takes the confidence-limits branch rather than the four-gamete one; its estimation view
        // uses app.pro_fileName as the haplotype file.
        gui.clickTree(PARTITION, CONFIDENCE, COVERAGE);
        gui.clickTree("Haplotype Estimation result");
        assertEquals(gui.app.pro_fileName, ((show_hap) shown()).hap_fileName);
    }

    @Test public void haplotypeInputNeedsNoEstimation() throws Exception {
        gui.openAndRun(twoBlocks(false), d -> { });
        gui.clickTree(PARTITION, FOUR_GAMETES, COVERAGE);
        gui.clickTree("Haplotype Estimation result");
        // Haplotype input gives this message instead of an estimation view.
        assertTrue(lastMessage().startsWith("The input file is not genotype data."));
    }
}
