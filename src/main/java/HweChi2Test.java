/**
 * This class is used to implement Chi Square test of genotypes on Hardy Weinberg Equilibrium
 */
public class HweChi2Test {

    int Nbchromo;//number of the chromosome samples
    double[] genoCountObs = new double[3]; //the observed number of the three types of genotypes
    double[] genoCountExp = new double[3]; //the expected number of the three types of the genotypes
    double[] p_allele = new double[2]; //the frequency of the two alleles
    double chisq;//the chi-square statistic
    double df;//the degree of freedom
    public int total; //the total of the observed alleles

    /**
     * Construct method
     * @param nbchromo the chromosome number
     */
    public HweChi2Test(int nbchromo) {
	Nbchromo = nbchromo;
	df = 2;
    }

    /**
     * This method is to calculate Chi Square test
     * @param genotypes the genotypes information
     * @return value of chi square result
     */
    double chicalculation(String genotypes) {
	//clear all the data
	for(int i = 0; i < genoCountObs.length; i++) {
	    genoCountObs[i] = 0;
	    genoCountExp[i] = 0;
	}
	for(int i = 0; i < p_allele.length; i++) {
	    p_allele[i] = 0;
	}
	chisq = 0;

	//calculate the observed of 3 genotypes numbers
	for(int i = 0; i < Nbchromo; i += 2) {
	    if((genotypes.charAt(i) == '0') && (genotypes.charAt(i + 1) == '0')) {
		genoCountObs[0]++;
	    }
	    // A heterozygote counts in either allele order.
	    if((genotypes.charAt(i) == '0') && (genotypes.charAt(i + 1) == '1')) {
		genoCountObs[1]++;
	    }
	    if((genotypes.charAt(i) == '1') && (genotypes.charAt(i + 1) == '0')) {
		genoCountObs[1]++;
	    }
	    if((genotypes.charAt(i) == '1') && (genotypes.charAt(i + 1) == '1')) {
		genoCountObs[2]++;
	    }
	}

	//calculate the total number of observed alleles
	total = 0;
	for(int i = 0; i < genoCountObs.length; i++) {
	    total += genoCountObs[i];
	}
	// Example: 30 '00', 50 mixed and 20 '11' give total 200, p_allele[0] 0.55 and p_allele[1]
	// 0.45.
	total *= 2;

	//calculate the two allele frequencies
	p_allele[0] = ((2 * genoCountObs[0] + genoCountObs[1]) / total);
	p_allele[1] = ((2 * genoCountObs[2] + genoCountObs[1]) / total);

	//calculate the expected number of genotypes
	genoCountExp[0] = (p_allele[0] * p_allele[0] * total / 2);
	genoCountExp[1] = (p_allele[0] * p_allele[1] * total);
	genoCountExp[2] = (p_allele[1] * p_allele[1] * total / 2);

	//calculate the chiSquare
	for(int i = 0; i < genoCountObs.length; i++) {
	    // A monomorphic locus gives an expected count of zero. Its term is then 0/0, which is NaN,
	    // and the NaN carries into chisq after only a message.
	    if(genoCountExp[i] == 0) System.out.println("Bad expected number on chi-square");
	    chisq += Math.pow(genoCountObs[i] - genoCountExp[i], 2) / genoCountExp[i];
	}

	return chisq;
    }

    /**
     * Incomplete gamma function
     *
     * @param shape
     * @param x
     * @return complementary incomplete gamma function
     */
    double gammq(double shape, double x) {
	if((x < 0) || (shape <= 0)) System.out.println("Invalid arguments in routine gammq");
	// The series suits x below shape+1 and the continued fraction suits larger x. Both branches
	// return the complement Q.
	if(x < (shape + 1.0)) {
	    double gamser = gser(shape, x); //use series representation
	    return 1.0 - gamser;
	} else {
	    double gammcf = gcf(shape, x);   //use continued fraction representation
	    return gammcf;
	}
    }

    /**
     * This method is to returns the incomplete gamma function P(shape,x) evaluated by its series representation
     *
     * @param shape
     * @param x
     * @return the gamma function P(shape,x)
     */
    double gser(double shape, double x) {
	int n;
	double gamser, gln;
	double ITMAX = 100;           //maximum allowed number of iterations
	double EPS = 3.e-7;           //relative accuracy

	gln = gammln(shape);
	// P is zero at x 0, and a negative x is reported but also returns 0.
	if(x <= 0.0) {
	    if(x < 0.0) System.out.println("x less than 0 in routine gser");
	    gamser = 0.0;
	    return gamser;
	}

	else {
	    double ap = shape;
	    double del = 1.0 / shape;
	    double sum = del;
	    for(n = 1; n <= ITMAX; n++) {
		ap += 1.0;
		del *= x / ap;
		sum += del;
		if(Math.abs(del) < Math.abs(sum) * EPS) {
		    gamser = sum * Math.exp(-x + shape * Math.log(x) - gln);
		    return gamser;
		}
	    }

	    // Without convergence in 100 terms, the result is 0, so gammq then returns 1.
	    System.out.println("a too large, ITMAX too small in routine gser");
	    gamser = 0.0;
	    return gamser;
	}
    }

    /**
     * This method is to returns the incomplete gamma function Q(shape,x) evaluated by its continued fraction representation
     *
     * @param shape
     * @param x
     * @return complemented incomplete gamma function
     */
    double gcf(double shape, double x) {
	int i;
	double an, b, c, d, del, h;
	double gammcf;

	double FPMIN = 1.0e-30;  //number near the smallest representable floating-point number
	double EPS = 3.0e-7;      //relative accuracy
	double ITMAX = 100;       //maximum allowed number of iterations

	double gln = gammln(shape);
	b = x + 1.0 - shape;      //set up for evaluationg continued fraction by modified Lentz's method
	c = 1.0 / FPMIN;
	d = 1.0 / b;
	h = d;

	for(i = 1; i <= ITMAX; i++) {
	    an = -i * (i - shape);
	    b += 2.0;
	    d = an * d + b;
	    // Clamping to FPMIN keeps the next reciprocal from dividing by zero.
	    if(Math.abs(d) < FPMIN) d = FPMIN;
	    c = b + an / c;
	    if(Math.abs(c) < FPMIN) c = FPMIN;
	    d = 1.0 / d;
	    del = d * c;
	    h *= del;
	    if(Math.abs(del - 1.0) < EPS) break;
	}

	//a too large
	if(i > ITMAX) System.out.println("a too large, ITMAX too small in gcf");
	gammcf = Math.exp(-x + shape * Math.log(x) - gln) * h;
	return gammcf;
    }

    /**
     * This method is to compute the natural log of the gamma function
     *
     * @param xx
     * @return value of the log gamma function
     */
    static double gammln(double xx) {
	double x, y, tmp, ser;

	double[] cof = {76.18009172947146, -86.50532032941678,
			24.01409824083091, -1.231739572450155,
			0.1208650973866179e-2, -0.5395239384953e-5};
	int j;

	// xx must be positive for both logarithms.
	y = x = xx;
	tmp = x + 5.5;
	tmp -= (x + 0.5) * Math.log(tmp);
	ser = 1.000000000190015;

	for(j = 0; j <= 5; j++) {
	    // y is advanced before each division, so the terms use xx+1 through xx+6.
	    ser += cof[j] / ++y;

	}
	return -tmp + Math.log(2.5066282746310007 * ser / x);
    }
}
