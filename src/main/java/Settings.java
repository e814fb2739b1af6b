/**
 * Holds a set of numeric and boolean parameters as package-private fields that other classes read
 * and write directly. The constructor runs init, which only calls reset, so a fresh instance and a
 * reset one hold the same defaults. Most Low/Upper pairs default to 0.3 and 0.7; the delta pair
 * defaults to -1.0 and 0.0 and the ldt pair to 0.001 and 0.05. Both test flags start false and
 * both test counts start at 10000.
 */
public class Settings {

  double htSNP_beta;
  double block_alpha;
  double minor_thred;
  double COMMON;
  int handle_missing_data;
  int search;
  int window;
  int Gabriel;
  int all_right;

  double rLow;
  double rUpper;

  double dLow;
  double dUpper;

  double DprimLow;
  double DprimUpper;

  double deltaLow;
  double deltaUpper;

  double QLow;
  double QUpper;

  double rhoLow;
  double rhoUpper;

  double ldtLow;
  double ldtUpper;

  int NoldRandTest;
  int NohwePermTest;
  int genomicLength;

  boolean ldtest;
  boolean hwetest;

  //default values
  public Settings() {
    init();
  }
  public void init() {
    reset();
  }

  public void reset(){
    htSNP_beta = 0.80;
    block_alpha = 0.80;
    minor_thred = 0.1;
    COMMON = 0.05;
    handle_missing_data = 2;
    search = 2;
    window = 10;
    Gabriel = 1;

    rLow = 0.3;
    rUpper = 0.7;

    dLow = 0.3;
    dUpper = 0.7;

    DprimLow = 0.3;
    DprimUpper = 0.7;

    deltaLow = -1.0;
    deltaUpper = 0.0;

    QLow = 0.3;
    QUpper = 0.7;

    rhoLow = 0.3;
    rhoUpper = 0.7;

    ldtLow = 0.001;
    ldtUpper = 0.05;

    NoldRandTest = 10000;
    NohwePermTest = 10000;
    genomicLength = 1;

    ldtest = false;
    hwetest = false;

    all_right = 1;
  }

}//end of Settings
