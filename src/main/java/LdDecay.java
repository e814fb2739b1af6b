import java.text.DecimalFormat;

/**
 * Decay of a pairwise LD measure with distance: the least-squares line measure = A + B * distance
 * (bp) over all pairs, its correlation coefficient Rab and the P value Prob of Rab, and the
 * adjacent LD window series that LddGraphic draws.
 */
public class LdDecay {

    String name;
    double[][] measure;
    int NbLocus;
    double[] coor;

    double A, B, Rab, Prob;
    String output = "";

    int[] midpoint1, midpoint2, midpoint3;
    double[] d1, d2, d3;
    int maxWidth;
    String filtOutput = "";

    public LdDecay(String Name, double[][] Measure, int nlocus, String[] coordinates) {
	name = Name;
	measure = Measure;
	NbLocus = nlocus;
	coor = new double[NbLocus];
	// coordinates needs at least nlocus numeric entries. Otherwise parsing throws
	// NumberFormatException or the index runs past the end.
	for (int i = 0; i < NbLocus; i++)
	    coor[i] = Double.parseDouble(coordinates[i]);

	DecimalFormat fourDigits = new DecimalFormat("0.0000");
	String pairs = "Pair Locus\tDistance(bp)\t" + name + "\n";
	double n = 0, sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
	for (int i = 0; i < NbLocus - 1; i++) {
	    for (int j = i + 1; j < NbLocus; j++) {
		// Distance is signed, and it is positive only when coordinates rise with the locus index.
		double x = coor[j] - coor[i];
		double y = measure[i][j];
		n++; sx += x; sy += y; sxx += x * x; syy += y * y; sxy += x * y;
		pairs += "pair(" + (i + 1) + "," + (j + 1) + ")\t" + x + "\t" + fourDigits.format(y) + "\n";
	    }
	}
	// Each value is n times a sum of squares or products. With coordinates 0, 100 and 300 the
	// distances are 100, 300 and 200, so n = 3, sx = 600, sxx = 140000 and vx = 60000.
	double vx = n * sxx - sx * sx, vy = n * syy - sy * sy, cxy = n * sxy - sx * sy;
	// vx is 0 when all pair distances are equal, as with only two loci. Slope and correlation then
	// fall back to 0.
	B = vx == 0 ? 0 : cxy / vx;
	A = n == 0 ? 0 : (sy - B * sx) / n;
	Rab = (vx == 0 || vy == 0) ? 0 : cxy / Math.sqrt(vx * vy);
	// n * Rab^2 is approximately chi-square with one degree of freedom when there is no decay.
	Prob = new LdChi2Test().gammq(0.5, 0.5 * n * Rab * Rab);

	output = name + " decay with distance: " + name + " = A + B * distance(bp)\n";
	output += "-----------------------------------------\n";
	output += "A\tB\tRab\tP.value\n";
	output += fourDigits.format(A) + "\t" + B + "\t" + fourDigits.format(Rab) + "\t" + fourDigits.format(Prob) + "\n\n";
	output += pairs;
    }

    /**
     * Pairs of adjacent SNPs (i,i+1) and of SNPs one and two apart (i,i+2), (i,i+3), each placed at
     * its midpoint less the first coordinate.
     */
    public void fitLdWindow() {
	// Needs at least four loci, or the third array size is negative and this throws.
	midpoint1 = new int[NbLocus - 1]; d1 = new double[NbLocus - 1];
	midpoint2 = new int[NbLocus - 2]; d2 = new double[NbLocus - 2];
	midpoint3 = new int[NbLocus - 3]; d3 = new double[NbLocus - 3];
	maxWidth = (int) Math.abs(coor[NbLocus - 1] - coor[0]);
	DecimalFormat fourDigits = new DecimalFormat("0.0000");
	filtOutput = "Adjacent LD window of " + name + "\n";
	filtOutput += "-----------------------------------------\n";
	filtOutput += "Pair Locus\tMidpoint(bp)\t" + name + "\n";
	int[][] t = {midpoint1, midpoint2, midpoint3};
	double[][] d = {d1, d2, d3};
	for (int k = 1; k <= 3; k++) {
	    for (int i = 0; i + k < NbLocus; i++) {
		// With coordinates 1000, 1400 and 2000, pair(1,2) sits at 1200 - 1000 = 200.
		t[k - 1][i] = (int) ((coor[i] + coor[i + k]) / 2 - coor[0]);
		d[k - 1][i] = measure[i][i + k];
		filtOutput += "pair(" + (i + 1) + "," + (i + k + 1) + ")\t" + t[k - 1][i] + "\t" + fourDigits.format(d[k - 1][i]) + "\n";
	    }
	}
    }
}
