import java.text.DecimalFormat;

public class LdMeasure_EM
{
// Estimates two-locus haplotype frequencies from unphased genotypes with the EM algorithm,
// computes the likelihood ratio statistic Sstat against linkage equilibrium and
// derives the linkage disequilibrium measures from the estimated haplotype counts.
  double D;
  double rSquare;
  double d;
  double Dprim;
  double delta;
  double Q;
  double rho;
  double VDprim;

  String[] genotype1;
  String[] genotype2;
  int NbSamples;

// genotype counts: Array[b1][b2], where b1 and b2 are the number of "1" alleles at each locus
 double[][] Array = new double[3][3];
 double[] twoLocus;
 double[] Fa = new double[4];

 public double Sstat;
 
//Entry
 public void ldm(String Genotype1, String Genotype2, int nbSamples)
 {
  init(); // initialize the array
  NbSamples = nbSamples;
  genotype1 = new String[2*NbSamples];
  genotype2 = new String[2*NbSamples];

  int b1 = -1;// genotype class at locus 1
  int b2 = -1;// genotype class at locus 2
  // Each input string holds two allele characters per sample, so it must be at least 2*nbSamples
  // long, or substring throws.
  for (int i=0; i<2*NbSamples; i++)
  {
    genotype1[i] = Genotype1.substring(i,i+1);
    genotype2[i] = Genotype2.substring(i,i+1);
  } // end of for

  for (int i=0; i<2*NbSamples; i+=2)
  {
    b1 =-1;
    b2 =-1;

    if (genotype1[i].equalsIgnoreCase("0") && genotype1[i+1].equalsIgnoreCase("0"))
            b1 = 0;
    if (genotype1[i].equalsIgnoreCase("0") && genotype1[i+1].equalsIgnoreCase("1"))
            b1 = 1;
    if (genotype1[i].equalsIgnoreCase("1") && genotype1[i+1].equalsIgnoreCase("0"))
            b1 = 1;
    if (genotype1[i].equalsIgnoreCase("1") && genotype1[i+1].equalsIgnoreCase("1"))
            b1 = 2;
    if (genotype2[i].equalsIgnoreCase("0") && genotype2[i+1].equalsIgnoreCase("0"))
            b2 = 0;
    if (genotype2[i].equalsIgnoreCase("0") && genotype2[i+1].equalsIgnoreCase("1"))
            b2 = 1;
    if (genotype2[i].equalsIgnoreCase("1") && genotype2[i+1].equalsIgnoreCase("0"))
            b2 = 1;
    if (genotype2[i].equalsIgnoreCase("1") && genotype2[i+1].equalsIgnoreCase("1"))
            b2 = 2;
    // A sample whose characters at either locus are not '0' or '1' is left out of the counts.
    if (b1!=-1 && b2!=-1)
            Array[b1][b2]++;
 } // end of for

  // estimate the frequency of each haplotype
  calculateTwoLocus(Array);

  linkage_Disequilibrium(); // after calculating the EM, we can compute all the linkage measures
  // The counts are reset here as well, so the next call starts from zero even if calculateTwoLocus
  // is used on its own.
  init();
 }


 void init()
 {
  for (int i=0; i<Array.length; i++)
   {
    for (int j=0; j<Array[i].length; j++)
    {
    Array[i][j] = 0;
    } // end of for
   } // end of for
 } // end of init

/**
  *calculateTwoLocus method estimates the haplotypes by using the EM approach 
**/
 public void calculateTwoLocus(double[][] genotypeArray)
 {

        for (int i=0; i<Fa.length; i++)
        {
        Fa[i] = 0;
        } // end of for
        
        double w = 0.25;
        double z = 0.25;
        double y = 0.25;
        double x = 0.25;
        
        double t1 = 0.0;
        double t2 = 0.0;
        double t3 = 0.0;
        double t4 = 0.0;
        
        double c1=0.0;
        double c2=0.0;
        double c3=0.0;
        double c4=0.0;
        double c5=0.0;
        double total = 0;

        double logL;
        double oldlogL = -999999999.0;
        double f1,f2,x0,y0,z0,w0,logL0;

    
      // c1 to c4 count the phase-known haplotypes: homozygotes add two copies, single
      // heterozygotes add one.
      c1 = 2.0*genotypeArray[0][0]+genotypeArray[0][1]+genotypeArray[1][0];
      c2 = 2.0*genotypeArray[2][0]+genotypeArray[1][0]+genotypeArray[2][1];
      c3 = 2.0*genotypeArray[0][2]+genotypeArray[0][1]+genotypeArray[1][2];
      c4 = 2.0*genotypeArray[2][2]+genotypeArray[1][2]+genotypeArray[2][1];
      // double heterozygotes, whose phase is unknown
      c5 = genotypeArray[1][1];

    // Total number of haplotypes, i.e. twice the number of counted samples.
    total = c1 + c2 + c3 + c4 + 2.0*c5;
         // likelihood at the starting haplotype frequencies
    logL = c1*Math.log(x) + c2*Math.log(y) + c3*Math.log(z);
    logL = logL + c4*Math.log(w) + c5*Math.log(2.0*x*w + 2.0*y*z);
          // likelihood under linkage equilibrium, from the allele frequencies

    f1 = (c1+c2+c5)/(c1+c2+c3+c4+2.0*c5);
    f2 = (c1+c3+c5)/(c1+c2+c3+c4+2.0*c5);
    x0 = f1*f2;
    y0 = f1*(1.0-f2);
    z0 = (1.0-f1)*f2;
    w0 = (1.0-f1)*(1.0-f2);
    // A monomorphic locus leaves no equilibrium likelihood to compare against, so all haplotype
    // counts become zero and so does Sstat.
    if (x0 == 0.0 || y0 == 0.0 || z0 == 0.0 || w0 == 0.0)
    {
    Fa[3] = Fa[2] = Fa[1] = Fa[0] = 0.0;
    Sstat = 0.0;
    return;
    } // end of if
    logL0 = c1 * Math.log(x0) + c2*Math.log(y0) + c3*Math.log(z0);
    logL0 = logL0 + c4*Math.log(w0) + c5*Math.log(2.0*x0*w0 + 2.0*y0*z0);


            // in order to calculate the EM iteration

    while (1.0E-9 < Math.abs(logL - oldlogL))
            {
            // E-step: each double heterozygote is split between AB/ab and Ab/aB in proportion to
            // x*w versus y*z.
            t1 = c1 + (c5*x*w)/(x*w+y*z);
            t2 = c2 + (c5*y*z)/(x*w+y*z);
            t3 = c3 + (c5*y*z)/(x*w+y*z);
            t4 = c4 + (c5*x*w)/(x*w+y*z);
            x = t1/(t1+t2+t3+t4);
            y = t2/(t1+t2+t3+t4);
            z = t3/(t1+t2+t3+t4);
            w = t4/(t1+t2+t3+t4);
            oldlogL = logL;

            logL = 0.0;
            // Zero frequencies are skipped, so Math.log never returns negative infinity.
            if (0.0 < x) logL = logL + c1*Math.log(x);
            if (0.0 < y) logL = logL + c2*Math.log(y);
            if (0.0 < z) logL = logL + c3*Math.log(z);
            if (0.0 < w) logL = logL + c4*Math.log(w);
                    if (0.0 < x*w + y*z)
                    {
            logL = logL + c5*Math.log(2.0*x*w + 2.0*y*z);
                    } // end of if

       } // end of while loop   

            // value = 2 * (logLMax1 - logLMax0)
            Sstat = 2.0*(logL-logL0);

             // the first column is AB; the second column is Ab; the third column is aB; the fourth column is ab.

    Fa[0] = (int)(x*total+0.5);
    Fa[1] = (int)(y*total+0.5);
    Fa[2] = (int)(z*total+0.5);
    Fa[3] = (int)(w*total+0.5);
 } // end of calculateTwoLocus()

/*
 * Computes the LD measures from the estimated haplotype counts
 */
 public void linkage_Disequilibrium()
 {
    double Large = 2.0;
    double PAB, PAb, PaB, Pab, PA, Pa, PB, Pb;

   // When Fa[1] is not below Fa[2], the two middle haplotypes and the allele labels at both loci
   // are swapped. D and rSquare do not change, but the signed measures may.
   if (Fa[1] < Fa[2])
   {
    PAB = Fa[0];
    PAb = Fa[1];
    PaB = Fa[2];
    Pab = Fa[3];
    PA = Fa[0] + Fa[1];
    Pa = Fa[2] + Fa[3];
    PB = Fa[0] + Fa[2];
    Pb = Fa[1] + Fa[3];
   } // end of if
   else
   {
    PAB = Fa[0];
    PAb = Fa[2];
    PaB = Fa[1];
    Pab = Fa[3];
    PA = Fa[0] + Fa[2];
    Pa = Fa[1] + Fa[3];
    PB = Fa[0] + Fa[1];
    Pb = Fa[2] + Fa[3];
   } // end of if-else

    DecimalFormat fourdigits = new DecimalFormat("0.0000");
    double temp1;
    double temp2;
    double numerator;
    double denominator;
    // All measures use counts, not frequencies. All but D are ratios, which that scaling leaves
    // unchanged.
    D = PAB*Pab-PAb*PaB;

    rSquare = D*D/(PA*Pa*PB*Pb);

    d = D/(PB*Pb);

    //VDprim code: the variance of D from n haplotypes over DMax squared. In counts both
    //numerator and DMax squared carry n^4, which cancels.
    double n = PA + Pa;
    numerator = PA*Pa*PB*Pb+(n-2.0*PA)*(n-2.0*PB)*D-D*D;
    denominator = n;

    // D is divided by its bound for the same sign, so Dprim lies in [-1, 1]. D = 0 takes the else
    // branch.
    if (D>0)
    {
    // DMax = min(PA*Pb, Pa*PB);

    temp1 = Math.min(PA*Pb, Pa*PB);
    Dprim =  D/temp1;
    VDprim = numerator/(denominator*temp1*temp1);
    } // end of if
    else
    {
    // DMax = max(-PA*PB, -Pa*Pb);
    temp2 = Math.max(-PA*PB, -Pa*Pb);
    Dprim =  D/temp2;
    VDprim = numerator/(denominator*temp2*temp2);
    } // end of if-else

    // delta code
    if (Pab!=0) 
    {
        delta = D/(PB*Pab);
    } // end of if
    else 
    {
    // marks an undefined delta
    delta = Large;
    } // end of else

    // Q code
    Q = D/(PAB*Pab+PAb*PaB);

    // rho code
    rho = D/(PA*Pb);
    // When the first denominator gives a value outside [-1, 1], the other allele pairing is used.
    if (rho>1 || rho<-1) rho = D/(PB*Pa);

 } // end of linkage_Disequilibrium()
} // end of class
