import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.function.Consumer;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The LD likelihood-ratio and HWE permutation tests that Run starts once a block partition has
 * set the loci, and the LD measures and nucleotide diversity of the LD analysis.
 */
public class StatisticsTest {
    /**
     * A fresh folder per test, because each test builds its own window.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Open, Options, Run, a block partition, then Options with these tests and Run again. */
    Gui partitionThenTest(String genotypes, Consumer<OptionsDialog> tests, String over) throws Exception {
        // Becomes the watcher's current Gui.
        Gui gui = new Gui();
        gui.openAndRun(Gui.write(tmp.getRoot(), "g.txt", genotypes), d -> { });
        // The selected partition sets the loci that the tests run on.
        gui.clickTree(ViewsTest.PARTITION, ViewsTest.FOUR_GAMETES, ViewsTest.COVERAGE);
        // Must be set before the second Options click, for the watcher to apply it.
        gui.options = tests;
        gui.click("optionsButton");
        gui.click("runTButton");
        JTextField hint = gui.field("hintTextField");
        // The tests finish after Run returns. This waits up to 600 × 100 ms = 60 s for the hint
        // text.
        for (int wait = 0; !hint.getText().equals(over) && wait < 600; wait++) Thread.sleep(100);
        assertEquals(over, hint.getText());
        return gui;
    }

    @Test public void ldPermutationTestShufflesEveryAllele() throws Exception {
        // Only the first of four individuals carries the minor allele, at both SNPs: a shuffle
        // puts it back with the chance 2/8.
        String rest = "1\t1\t1\t1\n";
        // Two SNPs at 10 and 20. Individual a is 1/2 at both SNPs; b, c and d are 1/1.
        Gui gui = partitionThenTest("10\t20\na\t1\t2\t1\t2\nb\t" + rest + "c\t" + rest + "d\t" + rest,
                d -> { d.ldtchk.setSelected(true); d.NoRandTextField.setText("4000"); }, "LD test is over");
        // The tolerance of 0.06 allows for the randomness of 4000 permutations.
        assertEquals(0.25, gui.app.P_ldtvalue[0][1], 0.06);

        // Options OK again keeps the test chosen.
        gui.options = d -> { };
        gui.click("optionsButton");
        assertTrue(gui.app.ldtflag);
        // Disposed on the event thread.
        gui.run(gui.app::dispose);
    }

    @Test public void hwePermutationTestHoldsForLargeSamples() throws Exception {
        // 300 individuals in Hardy-Weinberg proportions at the first SNP, 75, 150 and 75, the most
        // likely counts; the product of their factorials is past a double's range.
        StringBuilder s = new StringBuilder("10\t20\n");
        for (int k = 0; k < 300; k++)
            s.append("p\t").append(k < 75 ? "1\t1" : k < 225 ? "1\t2" : "2\t2").append(k % 3 == 0 ? "\t1\t2\n" : "\t1\t1\n");
        Gui gui = partitionThenTest(s.toString(),
                d -> { d.hwechk.setSelected(true); d.NoPermTextField.setText("100"); }, "HWE test over");
        // With the most likely counts, the p-value must be exactly 1.
        assertEquals(1.0, ((double[]) gui.field("p_hwevalue"))[0], 0);
        gui.run(gui.app::dispose);
    }

    @Test public void ldMeasuresOfAPair() {
        LdMeasure_EM ldem = new LdMeasure_EM();
        // Ten individuals; haplotypes AB 9, aB 4, ab 7 of 20, so pA 0.45, pB 0.65, D 0.1575 = DMax.
        // Var(D') = (pA pa pB pb + (1-2pA)(1-2pB) D - D^2) / (20 DMax^2), for either sign of D.
        double variance = (0.45 * 0.55 * 0.65 * 0.35 + 0.1 * -0.3 * 0.1575 - 0.1575 * 0.1575) / (20 * 0.1575 * 0.1575);
        // Two 20-character allele strings for 10 individuals.
        ldem.ldm("00000000000101011111", "00000001010111111111", 10);
        assertEquals(1.0, ldem.Dprim, 1e-9);
        assertEquals(variance, ldem.VDprim, 1e-9);
        assertTrue(ldem.Sstat > 0);
        // Swapping the second locus's alleles flips the sign of D but leaves the variance
        // unchanged.
        ldem.ldm("00000000000101011111", "11111110101000000000", 10);
        assertEquals(variance, ldem.VDprim, 1e-9);

        // A monomorphic locus gives no statistic, rather than the last pair's.
        ldem.ldm("00000000000101011111", "00000000000000000000", 10);
        // Checked right after a pair with a positive statistic.
        assertEquals(0.0, ldem.Sstat, 0);

        // The EM reads the genotype table it is given.
        ldem.calculateTwoLocus(new double[][] {{4, 0, 0}, {0, 0, 0}, {0, 0, 4}});
        assertEquals(8.0, ldem.Fa[0], 0);
        assertEquals(8.0, ldem.Fa[3], 0);
    }

    @Test public void thetaCountsChromosomesPerBasePair() {
        // Two individuals are four chromosomes: a1 = 1 + 1/2 + 1/3, over 10 bp.
        NucleotideDiversity nd = new NucleotideDiversity(new String[] {"0101"}, 1, 2, 10);
        assertEquals(1 / (1 + 1 / 2.0 + 1 / 3.0) / 10, nd.Theta, 1e-9);
    }
}
