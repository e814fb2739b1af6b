/**
 * Chi-square test of pairwise LD; its P value comes from the incomplete gamma function that
 * HweChi2Test holds.
 */
public class LdChi2Test extends HweChi2Test {

    public LdChi2Test() {
	// LdDecay calls only the inherited gammq. The 0 is passed to HweChi2Test unchanged.
	super(0);
    }
}
