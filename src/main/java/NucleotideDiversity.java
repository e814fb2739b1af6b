import java.text.DecimalFormat;

/**
 * Computes the Watterson theta, nucleotide diversity Pai and its spread from 0/1-coded loci, then
 * formats a text report.
 */
public class NucleotideDiversity{

//Static analysis of the data, compute nucleotide diversity;

 int NbLocus;
 int NbSamples;
 double genomicLength;  //length of genome
 double f[][];
 double Pai,Pai_std,Theta;
 String output="";


 	void init(){
 	    	Theta = 0.0;
        	Pai = 0.0;
        	Pai_std = 0.0;

        }

public NucleotideDiversity() {

}

public NucleotideDiversity(String[] t_f, int t_NbLocus, int t_NbSamples, int bp) {


 NbLocus=t_NbLocus;
 NbSamples=t_NbSamples;
 genomicLength=bp;
 f=new double[NbLocus][2];
 int i,j;
 double total;

//calculate the allele frequency of each locus
 for(i=0;i<NbLocus;i++){
  for(j=0;j<t_f[i].length();j++){
    if(t_f[i].charAt(j)=='0') f[i][0]++;
    else if(t_f[i].charAt(j)=='1') f[i][1]++;
  }
  //calculate frequencies
  total=f[i][0]+f[i][1];
  // A locus with no 0 or 1 calls divides 0 by 0 and gives NaN frequencies.
  f[i][0]/=total;
  f[i][1]/=total;
 }

 init();
 printOutput();
}

void printOutput(){
   int i;

 //call function calculate theta, Pai and Pai_std
   Theta=calculateTheta();
   calculatePai();

 DecimalFormat fourDigits = new DecimalFormat("0.0000");
 //print out result
 output="The descriptive statistics of the Data is:\n\n";
  output = output+"-----------------------------------------------------\n";
  output = output+"Theta\tPai\tStd of Pai\n";
 output = output+fourDigits.format(Theta)+"\t"+fourDigits.format(Pai)+"\t"+fourDigits.format(Pai_std)+"\n";
 output = output+"\n";

 output = output+"The allele frequency of each locus:\n\n";
 output = output+"-----------------------------------------------------\n";
 output = output+"Locus\tmajor allele\tminor allele\n";
 for(i=0;i<NbLocus;i++){
  output = output+(i+1)+"\t"+fourDigits.format(f[i][0])+"\t"+fourDigits.format(f[i][1])+"\n";
 }

 }

    public void calculatePai(){
        double a1=0.0,a2=0.0;
        // The harmonic sums run over the 2n sampled chromosomes, e.g. n=2 gives a1 = 1 + 1/2 +
        // 1/3.
        for(int i=1;i<2*NbSamples;i++){
            a1+=(1/((double)i));
                a2+=(1/(((double)i)*i));
            }

        double heterozygosity;

        for(int i=0;i<NbLocus;i++){
            // Unbiased heterozygosity per locus, 2n/(2n-1) times (1 - p² - q²); the sum is then
            // divided by the genomic length.
            heterozygosity=2*NbSamples*(1-(f[i][0])*(f[i][0])-(f[i][1])*(f[i][1]));
            heterozygosity=heterozygosity/(2*NbSamples-1);
            Pai+=heterozygosity;//独立位点的期望异质度，用 pai 表示。Nucleotide diversity
        }
        Pai/=genomicLength;
        Pai_std=a1*Pai+a2*Pai*Pai;
    }

    public double calculateTheta(){
        double a1=0.0;
        // Like calculatePai, the sum runs over the 2n sampled chromosomes, and theta is divided by
        // the genomic length, so both are per base pair.
        for(int i=1;i<2*NbSamples;i++)
            a1+=1.0/i;
        Theta=NbLocus/a1/genomicLength;

        return Theta;
	}
}
