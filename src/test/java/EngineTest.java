import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The native engine through LDAapp's java_C, its files read back as LDAapp reads them. */
public class EngineTest {
    /**
     * Shared by every test in the class, so the files of one test stay on disk until the class is
     * done.
     */
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static Gui gui;

    /**
     * One window for the whole class: the engine is reached through its java_C, and no test here
     * clicks it.
     */
    @BeforeClass public static void start() throws Exception { gui = new Gui(); }

    /**
     * Each token is a dash, one flag letter, then the value, separated by single spaces.
     */
    static final String DEFAULTS = "-C0.05 -M0.1 -W10 -D1 -S2 -F2 -H1 -A0.8 -L0.8 -B0.8 -G1";

    /** LDAapp's option flags, with some replaced, e.g. "-D4 -B1.0". */
    static String flags(String changes) {
        // Keyed by the flag letter after the dash. A later token with the same letter replaces the
        // default, e.g. "-D4" replaces "-D1". The result comes out sorted by letter, not in
        // DEFAULTS order.
        Map<Character, String> f = new TreeMap<>();
        // trim drops the trailing space left when there are no changes.
        for (String t : (DEFAULTS + " " + changes).trim().split(" ")) f.put(t.charAt(1), t);
        return String.join(" ", f.values());
    }

    /**
     * First line of an input file, one position per SNP, tab-separated: n = 3 gives
     * "1000\t2000\t3000\n".
     */
    static String coordinates(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= n; i++) s.append(i > 1 ? "\t" : "").append(i * 1000);
        return s.append("\n").toString();
    }

    /** Haplotype file: each pair of haplotypes, as allele strings, is one individual. */
    static File haplotypes(String... chromosomes) throws Exception {
        // The first chromosome's length sets the SNP count, so all strings must be the same
        // length.
        StringBuilder s = new StringBuilder(coordinates(chromosomes[0].length()));
        // c / 2 + 1 gives chromosomes 0 and 1 the name ind1, chromosomes 2 and 3 ind2, and so on.
        for (int c = 0; c < chromosomes.length; c++)
            s.append("ind").append(c / 2 + 1).append("\t").append(String.join("\t", chromosomes[c].split(""))).append("\n");
        // Only the haplotype file ends with a "//" line.
        return Gui.write(tmp.newFolder(), "hap.txt", s.append("//\n").toString());
    }

    /** Genotype file: each string is one individual, two allele characters per SNP. */
    static File genotypes(String... individuals) throws Exception {
        // Two characters per SNP, so "11121000" is four SNPs.
        StringBuilder s = new StringBuilder(coordinates(individuals[0].length() / 2));
        for (int i = 0; i < individuals.length; i++)
            s.append("ind").append(i + 1).append("\t").append(String.join("\t", individuals[i].split(""))).append("\n");
        // A space in the folder's name: the engine takes the -I path up to " -T".
        return Gui.write(Files.createTempDirectory(tmp.getRoot().toPath(), "my data ").toFile(), "geno.txt", s.toString());
    }

    /**
     * The engine writes its outputs beside the input, as the input path plus a suffix such as
     * ".ind".
     */
    static List<String> lines(File input, String suffix) throws Exception {
        return Files.readAllLines(new File(input.getPath() + suffix).toPath());
    }

    static List<String> repeat(int times, String... haps) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < times; k++) out.addAll(Arrays.asList(haps));
        return out;
    }

    /** Runs the engine and returns the result's block rows, as LoadFile reads them. */
    static LoadFile result(File input, int type, String changes) throws Exception {
        // Exit code 0 is required before the result file is read.
        assertEquals(0, gui.engine(input, type, flags(changes)));
        return new LoadFile(input.getPath() + "_result.htS", "result");
    }

    @Test public void filterWritesPassingSnpsAndRefusesWhenNonePass() throws Exception {
        // Minor allele shares: SNP 1 0/10, SNP 2 1/10, SNP 3 2/8 (two missing calls), SNP 4 5/10.
        File in = genotypes("11112211", "11111221", "11121000", "12111112", "11111222");
        // Indexes are 0-based: SNPs 3 and 4 pass. SNP 2, at exactly 0.1, does not.
        assertEquals(0, gui.engine(in, 1, flags("-M0.1")));
        LoadFile fil = new LoadFile(in.getPath() + ".fil", "fil");
        assertArrayEquals(new int[] {2, 3}, fil.filtered_index);

        // No SNP is above 0.5 (SNP 4 is exactly 0.5), and the engine exits with 2.
        assertEquals(2, gui.engine(in, 1, flags("-M0.5")));
        // An input path that does not exist gives exit code 1.
        assertEquals(1, gui.engine(new File(in.getPath() + ".none"), 1, flags("")));
    }

    @Test public void phaseOfDoubleHeterozygoteFollowsTheHomozygotes() throws Exception {
        // Haplotypes 111, 222 and 211; individual 4 is heterozygous at every SNP.
        File in = genotypes("111111", "222222", "221111", "121212", "121111", "221212", "111111", "222222");
        assertEquals(0, gui.engine(in, 1, flags("")));
        List<String> ind = lines(in, ".ind");
        // Two haplotype lines per individual: 8 individuals give 16 lines.
        assertEquals(16, ind.size());
        List<String> pair = Arrays.asList(ind.get(6), ind.get(7));
        pair.sort(null);
        assertEquals(Arrays.asList("111", "222"), pair);
        // Counts over 16 chromosomes: 111 6, 222 6, 211 4, so 0.375, 0.375 and 0.25.
        assertEquals(Arrays.asList("222\t0.375", "111\t0.375", "211\t0.25"), lines(in, ".hap"));
    }

    @Test public void missingCallsAreFilledByEachMethod() throws Exception {
        // Individual 1 misses SNP 3 and agrees on the window only with individual 2 (2/2 there).
        // SNP 4 is missing in individual 6, and every called individual is 1/2 there.
        File in = genotypes("11120012", "11122212", "12111112", "22121112", "22121212", "11221100");
        // -M0.0 keeps every SNP, so output columns line up with input SNPs.
        assertEquals(0, gui.engine(in, 1, flags("-F1 -M0.0")));
        List<String> ind = lines(in, ".ind");
        // Column 2 is SNP 3 in both haplotype lines of individual 1.
        assertEquals("22", "" + ind.get(0).charAt(2) + ind.get(1).charAt(2));
        assertEquals("12", sorted("" + ind.get(10).charAt(3) + ind.get(11).charAt(3)));

        // Method 2 on haplotypes: the unknown allele of 1?1 takes the frequent 111 over 121.
        File hap = haplotypes(repeat(3, "111", "111", "222", "121", "212", "1h1").toArray(new String[0]));
        assertEquals(0, gui.engine(hap, 2, flags("-F2 -M0.0")));
        assertEquals("111", lines(hap, ".ind").get(5));
    }

    /**
     * Orders an allele pair so that "21" and "12" compare equal.
     */
    static String sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    @Test public void proAndIndReadBackWithLoadFile() throws Exception {
        File in = genotypes("1111122112", "1211221212", "2211222212", "1111112211", "1221121222", "2222110011");
        assertEquals(0, gui.engine(in, 1, flags("-M0.2")));
        LoadFile fil = new LoadFile(in.getPath() + ".fil", "fil");
        // Each locus string holds both chromosomes of all six individuals.
        LoadFile pro = new LoadFile(in.getPath() + ".pro", 6, fil.nfiltered);
        LoadFile ind = new LoadFile(in.getPath() + ".ind", 6, 5);
        assertEquals(fil.nfiltered, pro.genotypeLocu.length);
        assertEquals(5, ind.genotypeLocu.length);
        for (LoadFile lf : new LoadFile[] {pro, ind})
            for (String locus : lf.genotypeLocu) assertEquals(12, locus.replaceAll("[^01]", "").length());
    }

    @Test public void eachBlockDefinitionDecidesByItsOwnRule() throws Exception {
        // Two SNPs: common haplotypes 11 and 22 cover 0.8, |D'| is 0.6, all four gametes are seen.
        File weak = haplotypes(repeat(2, "11", "11", "11", "11", "22", "22", "22", "22", "12", "21").toArray(new String[0]));
        // 20 chromosomes: 11 and 22 are 16/20 = 0.8. pA = pB = 0.5 and p11 = 0.4, so D = 0.15 and
        // D' = 0.15 / 0.25 = 0.6. -D1 turns on the 0.8.
        assertEquals(1, result(weak, 2, "-D1 -C0.15 -A0.7 -L0.7").nblock);
        assertEquals(2, result(weak, 2, "-D1 -C0.15 -A0.85 -L0.85").nblock);
        // -D2 turns on |D'| 0.6: a 0.7 limit splits the pair, a 0.6 limit joins it.
        assertEquals(2, result(weak, 2, "-D2 -A0.7 -L0.7").nblock);
        assertEquals(1, result(weak, 2, "-D2 -A0.6 -L0.6").nblock);
        assertEquals(2, result(weak, 2, "-D3 -G2").nblock);
        assertEquals(2, result(weak, 2, "-D4").nblock);
        // Complete LD: one block under confidence limits and the four-gamete test.
        File strong = haplotypes(repeat(10, "11", "22").toArray(new String[0]));
        assertEquals(1, result(strong, 2, "-D3 -G2").nblock);
        assertEquals(1, result(strong, 2, "-D4").nblock);
    }

    @Test public void htSnpCountDependsOnTheCriterion() throws Exception {
        // One block of haplotypes 111 (0.5), 212 (0.3) and 221 (0.2). SNP 1 alone scores 0.5 on
        // coverage, 0.81 on diversity and 0.68 on the weighted r square.
        File in = haplotypes(repeat(2, "111", "111", "111", "111", "111", "212", "212", "212", "221", "221").toArray(new String[0]));
        // Coverage of SNP 1 alone is 0.5, below 0.7, so a second SNP is needed.
        assertEquals(2, result(in, 2, "-D4 -H1 -B0.7").nhtSNP);
        LoadFile diversity = result(in, 2, "-D4 -H2 -B0.7");
        // Diversity of SNP 1 alone is 0.81, which reaches 0.7.
        assertArrayEquals(new int[] {0}, diversity.htSNP_index);
        // The weighted r square of 0.68 fails 0.7 but passes 0.65.
        assertEquals(2, result(in, 2, "-D4 -H3 -B0.7").nhtSNP);
        assertEquals(1, result(in, 2, "-D4 -H3 -B0.65").nhtSNP);
    }

    @Test public void branchAndBoundFindsTheSmallerSetThatGreedyMisses() throws Exception {
        // SNPs 1 and 2 together tell the four haplotypes apart; SNP 3 alone tells most, so greedy
        // takes it first and then needs both others.
        File in = haplotypes(repeat(5, "111", "122", "212", "222").toArray(new String[0]));
        // -A0 -L0 keep the three SNPs in one block, and -B1.0 requires every haplotype to be told
        // apart.
        LoadFile bnb = result(in, 2, "-D1 -A0 -L0 -B1.0 -S1");
        assertArrayEquals(new int[] {0, 1}, bnb.htSNP_index);
        assertEquals(3, result(in, 2, "-D1 -A0 -L0 -B1.0 -S2").nhtSNP);
    }

    @Test public void gabrielOnGenotypesPartitionsFirstThenPhasesEachBlock() throws Exception {
        // SNPs 1-3 and 4-6 each carry only 111 and 222; the two blocks combine freely.
        String[] g = {"111111", "121212", "222222"};
        List<String> people = new ArrayList<>();
        // Nine genotype combinations, each twice: 18 individuals.
        for (String a : g) for (String b : g) people.addAll(Arrays.asList(a + b, a + b));
        File in = genotypes(people.toArray(new String[0]));
        LoadFile r = result(in, 1, "-D3 -G1");
        // Indexes are 0-based and ends are inclusive: blocks 0–2 and 3–5.
        assertArrayEquals(new int[] {0, 3}, r.block_bound_index);
        assertArrayEquals(new int[] {2, 5}, r.block_end_index);
        assertArrayEquals(new int[] {0, 3}, r.htSNP_index);
        List<String> pro = lines(in, ".pro");
        // Two phased lines for each of 18 individuals.
        assertEquals(36, pro.size());
        for (String h : pro) {
            assertTrue(h, h.substring(0, 3).matches("111|222") && h.substring(3).matches("111|222"));
        }
    }
}
