/*
 * Builds the main Swing window of a genotype analysis tool and drives its workflow. The user opens
 * a genotype file, sets parameters in an options dialog and presses Run, then clicks nodes of a
 * result tree on the left to fill the graphic and text tabs on the right. Opening a file loads
 * every locus into the fields ending in 0. A click under the block partition group calls a native
 * routine with a built command line; the filtered files it writes are read back into the
 * unsuffixed locus fields that every later LD and HWE view uses. Run starts up to two background
 * threads that share state with the frame through its fields: they poll the runAble flags to stop,
 * set the Running flags while working, and write P values into arrays the tree handler reads.
 */
import Utility.FileUtility;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

///////////////////////////////////////////////////////////////////
// LDAapp - main frame of the application
///////////////////////////////////////////////////////////////////
public class LDAapp extends JFrame  implements ActionListener {

	//////////////////////////////////////////////
	////		Start setup parameters	      ////
	//////////////////////////////////////////////

	static {
		// Runs once when the class is initialised, before any frame exists; if the native library
		// cannot be found on java.library.path, the JVM throws UnsatisfiedLinkError here and no
		// LDAapp can be created.
		System.loadLibrary("java_C_lib");
	}   
    
	/** use the C program */   
    private native int  java_C(String command);    

    
    
    /**
     * Run sets these true for each selected test, and Close or the cancel handler clears them. The
     * test threads poll them inside their loops and stop at the next check once a flag is false.
     * The tree handler uses them to tell a finished test from a cancelled one.
     */
    public boolean runAbleldt;
    public boolean runAblehwe;

    /**
     * True while the matching worker thread is inside its loop. testRunning stays true until every
     * thread that was started has ended, and while it is true the options handler keeps the
     * permutation counts and P value limits unchanged.
     */
    boolean hweRunning;
    boolean ldtRunning;
    boolean testRunning;


    /**
     * One chooser serves both Open and Save As, so each dialog starts in the directory last
     * visited in either one.
     */
    private JFileChooser jfc;
    

    ////////////////////////////////////////
    ///            border               ////
    ////////////////////////////////////////
    public final static Border loweredBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
    public final static Border emptyBorder = BorderFactory.createEmptyBorder();
    
    
    ////////////////////////////////////////////////////////////////////////
    /**  obtain original genotype data save in genotypeLoci.txt by the C  */
    ///////////////////////////////////////////////////////////////////////
    int             NbLocus, 			//the number of loci which meet the given MAF 						
					NbSamples; 		    //the number of chromosomes or genotypes defined in pro file

	/**
	 * Number of samples per filtered locus whose two allele characters are both other than '-'.
	 * The LD analysis branch fills it, and the LD chi-square statistic uses it as the sample size.
	 */
	int 			NbSample[];         //the number of genotypes for each SNP

	/** SNPs which meet the minimal allele frequency limit*/
	String	        genotypeLoci[];	    //The original genotypes data 	

    /**
     * Names of the filtered loci, in filtered_index order. It is rebuilt after each block
     * partition run and handed to the LD decay views.
     */
    private String  listLocus[];
    
    /**
     * The values ending in 0 describe the whole input file as loaded by Open. The unsuffixed ones
     * describe only the loci kept by the block partition run: NbLocus comes from the filter file
     * and sizes genotypeLoci, listLocus and every LD matrix, while NbLocus0 sizes genotypeLoci0
     * and listLocus0.
     */
    int             NbLocus0,
					NbSamples0,					//the number of genotypes defined at the begining
					NbSample0[];				//the number of genotypes for each SNP	

	/** all of the SNPs defined in the input file */
	String[]	    genotypeLoci0;	//The original genotypes data	
	
    /**
     * listLocus0[filtered_index[i]] gives the name of filtered locus i, so every filtered index
     * must be below NbLocus0.
     */
    private String  listLocus0[];	
    
    /** filtered SNPs out of the results of htSNP selection */
    int[]             filtered_index;
    
	////////////////////////////////////////
	///           LD test results        ///
	////////////////////////////////////////

    /** LD likelihood test results */
    public double P_ldtvalue[][];
    /* HWE permutation test results */
    private double p_hwevalue[];


    ////////////////////////////////////////////////////
    ///           Read the Setting Options           ///
    ////////////////////////////////////////////////////
	double	 rLow,  rUpper;
	/**
	 * Each Low/Upper pair is passed to LdmGraphic together with its measure matrix when that node
	 * is clicked. The defaults are 0.3 and 0.7, except for delta, which uses -1.0 and 0.0.
	 */
	double	 dLow,  dUpper;
	double	 DprimLow,  DprimUpper;
	double	 deltaLow,  deltaUpper;
	double	 QLow,  QUpper;
	double	 rhoLow,  rhoUpper;

    /**
     * ldtflag and hweflag choose which worker threads Run starts. The two chi-square flags only
     * gate tree views that are computed on the spot and need no thread.
     */
    boolean ldtflag;				// LD Likelihood Test
    boolean hweflag;				// Hardy Weinberg Permutation Test
    boolean ldtchiflag;				// LD chi-square Test
    boolean hwechiflag;                	// Hardy Weinberg chi-square Test
    /**
     * Lower and upper P value limits for the likelihood-ratio and LD chi-square plots; the
     * defaults are 0.001 and 0.05.
     */
    double  ldtLow,  ldtUpper;

    /**
     * Permutations per locus pair and per locus. With the default of 10000 and 20 filtered loci,
     * the LD thread makes 190 initial EM fits and then 190 × 10000 = 1,900,000 permuted ones.
     */
    int     NoldRandTest,			// Permutation Times for likelihood test
		    NohwePermTest;			// Permutation Times for HWE test
    /**
     * Passed unchanged to NucleotideDiversity for the haplotype summary view; the default is 1.
     */
    int     genomicLength;


       
    /////////////////////////////////////////
    ///               swing               ///
    /////////////////////////////////////////
    private JPanel              jPanelw;
    private JPanel              statePanel  = new JPanel();
    private JTextField          hintTextField   = new JTextField();

    private JSplitPane          jSplitPane1 = new JSplitPane();
    private JScrollPane         jScrollPane1;
    private JScrollPane         jScrollPane2;
    private JScrollPane         jScrollPane3;
    private JPanel              jPanel3;
    /**
     * Tab 0 is the graphic output and tab 1 the text output, in the order jbInit adds them; Save
     * As and Print both branch on this index.
     */
    private JTabbedPane         outputPanel;      //output panel
    private JPanel              textPanel;
    private JPanel				plotPanel0;
    private JPanel 				plotPanel;
 
    private JTextArea           resultTextArea;
    private JTree               ldaTree;
    /**
     * progressBar counts locus pairs of the LD test and hweprogressBar counts loci of the HWE
     * test. Both start hidden, and Run shows the bar of each selected test.
     */
    private JProgressBar		progressBar  = new JProgressBar();	
	private JProgressBar		hweprogressBar = new JProgressBar();//hwe process bar
    
    private JMenuBar    jMenuBar1;
    private JMenu       fileMenu;
    private JMenuItem   openMenuItem;
    private JMenuItem   saveMenuItem;
    private JMenuItem   closeMenuItem;
    private JSeparator  jSeparator1;
    private JMenuItem   printMenuItem;
    private JSeparator  jSeparator2;
    private JMenuItem   exitMenuItem;
    private JMenu       editMenu;
    private JMenuItem   cutMenuItem;
    private JMenuItem   copyMenuItem;
    private JMenuItem   pasteMenuItem;
    private JMenu       processMenu;
    private JMenuItem   optionsMenuItem;
    private JSeparator  jSeparator3;
    private JMenuItem   runMenuItem;
   
    private JMenu       helpMenu;
    private JMenuItem   helptopicMenuItem;
    private HelpSet     hs;
    private HelpBroker  hb;
    private JSeparator  jSeparator4;
    private JMenuItem   aboutMenuItem;
    
    private JToolBar    toolBar;
    private JToolBar    jToolBar1;
    private JButton     openButton;
    private JButton     saveButton;
    private JButton     closeButton;
    private JButton     printButton;
    private JSeparator  jSeparator5;
    private JToolBar    jToolBar2;
    private JButton     cutButton;
    private JButton     copyButton;
    private JButton     pasteButton;
    private JSeparator  jSeparator6;
    private JToolBar    jToolBar3;
    private JButton     optionsButton;
    private JButton     runTButton;
    private JSeparator  jSeparator7;

    ///////////////////////////////////////////////////
    public int          file_type;      /*  1 - genotype data */    
    /**
     * Absolute path chosen in Open. Every derived file name is this path with a suffix appended,
     * and the path is also passed after -I to the native command.
     */
    public String       fileName;       /*  input file */
    /**
     * Open resets these to empty strings, and a block partition run sets them to fileName plus a
     * suffix. The tree handler tests these strings to tell whether a partition has been run for
     * the current file.
     */
    String              hap_fileName;   /*  filename of "*.ind" file*/
    String              result_fileName;/*  filename of the results file */
    String              filter_fileName;/*  filename of the filtered file */
    String              est_fileName;   /*  the estimation file for display */
    /**
     * Locus count that goes with est_fileName: NbLocus0 when it names the .ind file, NbLocus when
     * the .pro file is used instead.
     */
    int                 est_nlocus;
    String              pro_fileName;   /*  *.pro file */

    /**
     * Block and htSNP settings edited in the options dialog and passed on the native command line;
     * jbInit sets their defaults.
     */
    double              htSNP_beta;
    double              block_alpha;
    double              minor_thred;
    double              COMMON;
    int                 handle_missing_data;
    int                 search;
    int                 window;
    int                 Gabriel;
    

    //////////////////////////////////
    ///           Constructor
    //////////////////////////////////
	public LDAapp() {
        // Every component is created before jbInit runs, because jbInit configures and wires them
        // and defineTree places jScrollPane1 into jSplitPane1.
        jScrollPane1 = new JScrollPane();
        jPanel3 = new JPanel();
        outputPanel = new JTabbedPane();
        textPanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        jScrollPane3 = new JScrollPane();
        plotPanel0 = new JPanel();
        plotPanel = new JPanel();
        resultTextArea = new JTextArea();
        jPanelw = new JPanel();
        ldaTree = new JTree();
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        openMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();
        closeMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        printMenuItem = new JMenuItem();
        jSeparator2 = new JSeparator();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        cutMenuItem = new JMenuItem();
        copyMenuItem = new JMenuItem();
        pasteMenuItem = new JMenuItem();
        processMenu = new JMenu();
        optionsMenuItem = new JMenuItem();
        jSeparator3 = new JSeparator();
        runMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        helptopicMenuItem = new JMenuItem();
        jSeparator4 = new JSeparator();
        aboutMenuItem = new JMenuItem();
        toolBar = new JToolBar();
        jToolBar1 = new JToolBar();
        openButton = new JButton();
        saveButton = new JButton();
        closeButton = new JButton();
        printButton = new JButton();
        jSeparator5 = new JSeparator();
        jToolBar2 = new JToolBar();
        cutButton = new JButton();
        copyButton = new JButton();
        pasteButton = new JButton();
        jSeparator6 = new JSeparator();
        jToolBar3 = new JToolBar();
        optionsButton = new JButton();
        runTButton = new JButton();
        jSeparator7 = new JSeparator();
        jfc = new JFileChooser();
        // Turns on delivery of window events to this frame's processEvent; the listener added in
        // jbInit handles closing.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // A failure inside jbInit is printed and construction goes on, so the frame may appear
        // only partly built.
        try {
            jbInit();
            getContentPane().add(jPanelw, BorderLayout.CENTER);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // load the help set
        try { 
   		// The help set path is resolved against the current working directory, not the class path,
   		// so the program must start in the folder that holds htSNPer_help. If the help set is
   		// missing, the process exits with status 0.
   		URL hsURL = new URL(new File(".").toURL(),"./htSNPer_help/HelpSet.hs");
   		hs = new HelpSet(null, hsURL);
			  
        }
        catch (Exception ee){
	         System.out.println("HelpSet not found");
	         System.exit(0);
	    }

         // Reached only after a successful load, because the catch exits. The help key on the root
         // pane opens the help set at its overview entry, and the help topic item shows help
         // through the context-sensitive listener.
         hb = hs.createHelpBroker();
         hb.enableHelpKey(getRootPane(), "overview", hs);
	     ActionListener helper = new CSH.DisplayHelpFromSource(hb);
	     helptopicMenuItem.addActionListener(helper); 
	}

	/**
	 * Sets the analysis defaults, builds the menus, the tree and output split, the status bar and
	 * the toolbar, and registers every handler. The enabled states set here allow only Open until
	 * a file is loaded.
	 */
	private void jbInit() {
		///////////////////////////////////////////
		///    default settings of parameters
		///////////////////////////////////////////

		file_type			= 1;                
		// Default block and htSNP settings. handle_missing_data, search, window and Gabriel are
		// integers sent to the native command as -F, -S, -W and -G.
		htSNP_beta			= 0.8;
		block_alpha			= 0.8;
		minor_thred			= 0.1;
		COMMON				= 0.05;
		handle_missing_data	= 2;
		search				= 2;
		window				= 10;
		Gabriel				= 1;
		
		///////////////////////////////////////////        
		// 1. LD thresholds 	
		///////////////////////////////////////////
		rLow 		= 0.3;
		rUpper 		= 0.7;	
		dLow	 	= 0.3;
		dUpper 		= 0.7;	
		DprimLow 	= 0.3;
		DprimUpper 	= 0.7;
		// delta is the only measure whose default display range lies below zero.
		deltaLow 	= -1.0;
		deltaUpper 	= 0.0;
		QLow 		= 0.3;
		QUpper 		= 0.7;
		rhoLow 		= 0.3;
		rhoUpper 	= 0.7;
		        
		/////////////////////////////////////////		
		// 2. Likelihood Ratio Test parameters                
		/////////////////////////////////////////
        ldtLow 		= 0.001;
        ldtUpper 	= 0.05;
        NoldRandTest 	= 10000;

        NohwePermTest 	= 10000;
        genomicLength 	= 1;

        // Both threaded tests stay off until the options dialog turns them on, so with the
        // defaults Run starts no thread and only reveals the result panes.
        ldtflag			= false; 				// default setting	
        hweflag 		= false;

        // all_right starts at 0, so tree clicks are refused until the options dialog returns a
        // nonzero value.
        all_right 		= 0;				
        testRunning 	= false;
        ldtRunning 		= false;
        hweRunning 		= false;
        genomicLength 	= 1;

        openMenuItem.setEnabled(true);
        saveMenuItem.setEnabled(false);
        closeMenuItem.setEnabled(false);
        printMenuItem.setEnabled(false);
        optionsMenuItem.setEnabled(false);
        runMenuItem.setEnabled(false);

        openButton.setEnabled(true);
        saveButton.setEnabled(false);
        closeButton.setEnabled(false);
        printButton.setEnabled(false);
        optionsButton.setEnabled(false);
        runTButton.setEnabled(false);		
		
		
        // exit when the window is closed
		addWindowListener(new WindowAdapter() {
			// Closing the window exits the JVM at once through exitForm, with no confirmation,
			// which also ends any running test thread.
			public void windowClosing(WindowEvent e) {
				exitForm(e);
			}
		});

		///////////////////////////////////////////	
		//   Frame Image icon                          
		///////////////////////////////////////////
		ImageIcon frame_icon = new ImageIcon("icons/htSNPer.gif");
	    // The icon path is relative to the working directory, and ImageIcon does not throw when
	    // the file is missing.
	    setIconImage(frame_icon.getImage());   
		
        ///////////////////////////////////////////        
		// Frame layout            
		///////////////////////////////////////////	    
        getContentPane().setLayout(new BorderLayout());
        
         //Set the Title
		 super.setTitle("htSNPer 1.0");


		///////////////////////////////////////////		
		//The Menu Bar                    
		///////////////////////////////////////////
		
		 // file menu
	     fileMenu.setText("File");
	     fileMenu.setMnemonic('f');



	     openMenuItem.setMnemonic('o');
	     openMenuItem.setText("Open...");
	     // Accelerators: Ctrl+O opens, Ctrl+S saves, Ctrl+W closes, Ctrl+P prints and Ctrl+E
	     // exits. An accelerator fires only while its menu item is enabled, so the enabled states
	     // also gate the keys.
	     openMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_O,InputEvent.CTRL_DOWN_MASK));
	     fileMenu.add(openMenuItem);
	     openMenuItem.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	             openMenuItemActionPerformed(e);
	         }
	     });


	     saveMenuItem.setMnemonic('s');
	     saveMenuItem.setText("Save As...");
	     saveMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S,InputEvent.CTRL_DOWN_MASK));
	     fileMenu.add(saveMenuItem);
	     saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	             saveMenuItemActionPerformed(e);
	         }
	     });


	     closeMenuItem.setMnemonic('c');
	     closeMenuItem.setText("Close");
	     closeMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK));
	     fileMenu.add(closeMenuItem);
	     closeMenuItem.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	             closeMenuItemActionPerformed(e);
	         }
	     });


	     fileMenu.add(jSeparator1);


	     printMenuItem.setMnemonic('p');
	     printMenuItem.setText("Print");
	     printMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
	     fileMenu.add(printMenuItem);
	     printMenuItem.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	             printMenuItemActionPerformed(e);
	         }
	     });


	     fileMenu.add(jSeparator2);


	     exitMenuItem.setMnemonic('e');
	     exitMenuItem.setText("Exit");
	     exitMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
	     fileMenu.add(exitMenuItem);
	     exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	             exitMenuItemActionPerformed(e);
	         }
	     });
        
		jMenuBar1.add(fileMenu);

		// the edit menu
        editMenu.setText("Edit");
        editMenu.setMnemonic('e');

        cutMenuItem.setMnemonic('c');
        cutMenuItem.setText("Cut");
        cutMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
        editMenu.add(cutMenuItem);

        // Cut, copy and paste use CutTextAction, CopyTextAction and PasteTextAction instances for
        // both the menu items and the toolbar buttons, rather than a handler method of this frame.
        cutMenuItem.addActionListener(new CutTextAction("cut"));

        copyMenuItem.setMnemonic('o');
        copyMenuItem.setText("Copy");
        copyMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK ));
        editMenu.add(copyMenuItem);

        copyMenuItem.addActionListener(new CopyTextAction("copy"));

        pasteMenuItem.setMnemonic('p');
        pasteMenuItem.setText("Paste");
        pasteMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
        editMenu.add(pasteMenuItem);
        pasteMenuItem.addActionListener(new PasteTextAction("paste"));

		jMenuBar1.add(editMenu);
       

        processMenu.setText("Process");
        processMenu.setMnemonic('p');
        
		// option menu
        optionsMenuItem.setMnemonic('o');
        optionsMenuItem.setText("Options...");
        optionsMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK));
        processMenu.add(optionsMenuItem);
        optionsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                optionsMenuItemActionPerformed(e);
            }
        });

		// the split line
        processMenu.add(jSeparator3);

        runMenuItem.setMnemonic('r');
        runMenuItem.setText("Run");
        // F5 and F1 take no modifier keys, so they work anywhere in the window while their items
        // are enabled.
        runMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0));
        processMenu.add(runMenuItem);
        runMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runMenuItemActionPerformed(e);
            }
        });

		jMenuBar1.add(processMenu);

		// help menu
        helpMenu.setText("Help");
        helpMenu.setMnemonic('h');

        helptopicMenuItem.setMnemonic('h');
        helptopicMenuItem.setText("help topic");
        helptopicMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0));
        helpMenu.add(helptopicMenuItem);
        // The handler named here is empty. Help is shown by the DisplayHelpFromSource listener
        // that the constructor adds once the help set has loaded.
        helptopicMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evn) {
				helptopicMenuItemActionPerformed(evn);
			}
		});

        helpMenu.add(jSeparator4);

        aboutMenuItem.setMnemonic('a');
        aboutMenuItem.setText("about");
        aboutMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
        helpMenu.add(aboutMenuItem);
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                aboutMenuItemActionPerformed(e);
            }
        });

        jMenuBar1.add(helpMenu);

		// The menu bar added to JFrame
        this.setJMenuBar(jMenuBar1);
        this.jMenuBar1.getAccessibleContext().setAccessibleName( "Linkage Disequilibrium Menu Bar");
        this.jMenuBar1.getAccessibleContext().setAccessibleDescription( "Linkage Disequilibrium menu bar." );


		///////////////////////////////////////////   
		// Frame content pane panel set
		///////////////////////////////////////////	

		// set the detail of jpanelw
        //=================================================================
        jPanelw.setLayout( new BorderLayout() );
        jPanelw.setVisible(true);
        jPanelw.setEnabled(true);
        jPanelw.setBackground(SystemColor.control);
        jPanelw.setSize(new Dimension(800, 582));

		// Tree and output panel dividing set
		//=================================================================
        jSplitPane1.setBackground(Color.LIGHT_GRAY);
        // The tree gets the left 200 pixels. defineTree, called just below, builds the tree and
        // installs it as the left component. The whole split pane stays hidden until Run calls
        // setPanelvisible, and Close hides it again.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setLastDividerLocation(197);
        jSplitPane1.setOneTouchExpandable(true);

		// set the output panel
        //================================================================
        defineTree();
        jPanel3.setLayout( new BorderLayout() );
        outputPanel.setBackground(new Color(153, 153, 204));
        outputPanel.setForeground(Color.WHITE);
        outputPanel.setToolTipText("click to select the corresponding output");
        outputPanel.setFont(new Font("Dialog", 0, 12));
        outputPanel.addChangeListener(new ChangeListener() {
           public void stateChanged(ChangeEvent e) {
               outputPaneStateChanged(e);
           }
        });

        plotPanel0.setLayout(new BorderLayout());
        plotPanel0.setBackground(Color.WHITE);
        plotPanel0.setToolTipText("Panel to show the graphic");
        
        plotPanel.setLayout(new BorderLayout());
        plotPanel.setAutoscrolls(true);
        plotPanel.setBackground(Color.WHITE);
        plotPanel.setToolTipText("Panel to show the graphic");

		// plotPanel sits in its own viewport inside jScrollPane3 so that large graphics can
		// scroll. Each view replaces plotPanel's children, never the panel itself, so this wiring
		// set up once stays valid.
		JViewport jViewport0 = new JViewport();
		jViewport0.add(plotPanel, BorderLayout.CENTER);

        jScrollPane3.setViewport(jViewport0);
        jScrollPane3.setAutoscrolls(true);
        plotPanel0.add(jScrollPane3, BorderLayout.CENTER);
        outputPanel.addTab("Graphic output", plotPanel0);

        // Shows the pointer position over the graphic in the status field only while runAbleldt is
        // false. Once an LD run has started, the field keeps the status messages the threads
        // write.
        plotPanel.addMouseMotionListener(new MouseMotionAdapter() 
        {
	        public void mouseMoved(MouseEvent e)
	        {        
	            if(!runAbleldt){
	                int x = e.getX();
	                int y = e.getY();
	                hintTextField.setText("X:"+x+" Y:"+y);                   
	            }
	        }
	   }); 

        textPanel.setLayout( new BorderLayout() );
        textPanel.setBackground(Color.WHITE);
        resultTextArea.setToolTipText("Panel to show the text");
        resultTextArea.setMargin(new Insets(0, 5, 0, 0));
        resultTextArea.setBackground(Color.WHITE);
        jScrollPane2.setViewportView(resultTextArea);
        jScrollPane2.setAutoscrolls(true);
        textPanel.add(jScrollPane2, BorderLayout.CENTER);
        outputPanel.addTab("Text output", textPanel);
        jPanel3.add(outputPanel, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel3);
        jSplitPane1.setVisible(false);
        jPanelw.add(jSplitPane1, BorderLayout.CENTER);

        hintTextField.setColumns(30);
        hintTextField.setEditable(false);
        hintTextField.setText("Please open an input file");
        
		// Information panel     
		//=================================================================
        statePanel.setLayout(new FlowLayout(FlowLayout.LEFT));   
        statePanel.add(hintTextField);
          
        // LD process bar
        progressBar.setToolTipText("ldt process bar");
        progressBar.setAlignmentX(0.0F);
        progressBar.setAlignmentY(0.0F);
        progressBar.setPreferredSize(new Dimension(200, 20));
        progressBar.setVisible(false);
        statePanel.add(progressBar);
        
        // HWE process bar
        hweprogressBar.setToolTipText("hwe process bar");
        hweprogressBar.setAlignmentX(10.0F);
        hweprogressBar.setAlignmentY(0.0F);
        hweprogressBar.setPreferredSize(new Dimension(200, 20));
        hweprogressBar.setVisible(false);
        statePanel.add(hweprogressBar); 
        
		jPanelw.add(statePanel, BorderLayout.SOUTH);  
		getContentPane().add(jPanelw, BorderLayout.CENTER);
     
        
		///////////////////////////////////////////        
        //The tool bar            
		///////////////////////////////////////////        
        toolBar.setBorder(new EtchedBorder());
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMargin(new Insets(3, 3, 3, 3));
        jToolBar1.setRollover(true);
        // Toolbar icons also load from paths relative to the working directory, and each button
        // calls the same handler as its menu item.
        openButton.setIcon(new ImageIcon("icons/Open16.gif"));
        
        openButton.setToolTipText("open an input file");
        openButton.setDefaultCapable(true);
        openButton.setMaximumSize(new Dimension(24, 24));
        openButton.setMinimumSize(new Dimension(24, 24));
        openButton.setPreferredSize(new Dimension(24, 24));
        openButton.setRolloverEnabled(true);
        openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        jToolBar1.add(openButton);

        saveButton.setIcon(new ImageIcon("icons/Save16.gif"));
        
        saveButton.setToolTipText("save the file");
        saveButton.setDefaultCapable(true);
        saveButton.setMaximumSize(new Dimension(24, 24));
        saveButton.setMinimumSize(new Dimension(24, 24));
        saveButton.setPreferredSize(new Dimension(24, 24));
        saveButton.setRolloverEnabled(true);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });
        jToolBar1.add(saveButton);

        // This button runs the Close handler, which puts the frame back into its state before any
        // file was opened.
        closeButton.setIcon(new ImageIcon("icons/Resume16.gif"));
        
        closeButton.setToolTipText("reset the process");
        closeButton.setDefaultCapable(true);
        closeButton.setMaximumSize(new Dimension(24, 24));
        closeButton.setMinimumSize(new Dimension(24, 24));
        closeButton.setPreferredSize(new Dimension(24, 24));
        closeButton.setRolloverEnabled(true);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeMenuItemActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);

        printButton.setIcon(new ImageIcon("icons/Print16.gif"));
       
        printButton.setToolTipText("Print the file");
        printButton.setDefaultCapable(true);
        printButton.setMaximumSize(new Dimension(24, 24));
        printButton.setMinimumSize(new Dimension(24, 24));
        printButton.setPreferredSize(new Dimension(24, 24));
        printButton.setRolloverEnabled(true);
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printMenuItemActionPerformed(evt);
            }
        });
        jToolBar1.add(printButton);

        jSeparator5.setOrientation(SwingConstants.VERTICAL);
        jSeparator5.setMaximumSize(new Dimension(5, 24));
        jToolBar1.add(jSeparator5);
        toolBar.add(jToolBar1);

        jToolBar2.setRollover(true);
        cutButton.setIcon(new ImageIcon("icons/Cut16.gif"));
        
        cutButton.setToolTipText("cut");
        cutButton.setDefaultCapable(true);
        cutButton.setMaximumSize(new Dimension(24, 24));
        cutButton.setMinimumSize(new Dimension(24, 24));
        cutButton.setPreferredSize(new Dimension(24, 24));
        cutButton.setRolloverEnabled(true);
        cutButton.addActionListener(new CutTextAction("cut"));
        jToolBar2.add(cutButton);

        copyButton.setIcon(new ImageIcon("icons/Copy16.gif"));
        
        copyButton.setToolTipText("copy");
        copyButton.setDefaultCapable(true);
        copyButton.setMaximumSize(new Dimension(24, 24));
        copyButton.setMinimumSize(new Dimension(24, 24));
        copyButton.setPreferredSize(new Dimension(24, 24));
        copyButton.setRolloverEnabled(true);
        copyButton.addActionListener(new CopyTextAction("copy"));
        jToolBar2.add(copyButton);

        pasteButton.setIcon(new ImageIcon("icons/Paste16.gif"));
        
        pasteButton.setToolTipText("paste");
        pasteButton.setDefaultCapable(true);
        pasteButton.setMaximumSize(new Dimension(24, 24));
        pasteButton.setMinimumSize(new Dimension(24, 24));
        pasteButton.setPreferredSize(new Dimension(24, 24));
        pasteButton.setRolloverEnabled(true);
        pasteButton.addActionListener(new PasteTextAction("paste"));
        jToolBar2.add(pasteButton);

        jSeparator6.setOrientation(SwingConstants.VERTICAL);
        jSeparator6.setMaximumSize(new Dimension(5, 24));
        jToolBar2.add(jSeparator6);
        toolBar.add(jToolBar2);


        jToolBar3.setRollover(true);
        optionsButton.setIcon(new ImageIcon("icons/Information16.gif"));
      
        optionsButton.setToolTipText("analysis options");
        optionsButton.setDefaultCapable(true);
        optionsButton.setMaximumSize(new Dimension(24, 24));
        optionsButton.setMinimumSize(new Dimension(24, 24));
        optionsButton.setPreferredSize(new Dimension(24, 24));
        optionsButton.setRolloverEnabled(true);
        optionsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optionsMenuItemActionPerformed(evt);
            }
        });
        jToolBar3.add(optionsButton);

        runTButton.setIcon(new ImageIcon("icons/Run.gif"));
     
        runTButton.setToolTipText("Run the analysis");
        runTButton.setDefaultCapable(true);
        runTButton.setMaximumSize(new Dimension(24, 24));
        runTButton.setMinimumSize(new Dimension(24, 24));
        runTButton.setPreferredSize(new Dimension(24, 24));
        runTButton.setRolloverEnabled(true);
        runTButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runMenuItemActionPerformed(evt);
            }
        });
        jToolBar3.add(runTButton);

        jSeparator7.setOrientation(SwingConstants.VERTICAL);
        jSeparator7.setMaximumSize(new Dimension(5, 24));
        jToolBar3.add(jSeparator7);
        toolBar.add(jToolBar3);

        getContentPane().add(toolBar, BorderLayout.NORTH);

        // pack lays out the children; the fixed 800 × 600 size set right after it replaces the
        // packed size.
        pack();
		
		// set the main frame
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(new Dimension(800, 600));
        // Centres the frame horizontally. For example, a 1920 × 1080 screen gives x = (1920 − 800)
        // / 2 = 560 and y = (1080 − 500) / 2 = 290.
        this.setLocation((screenSize.width - 800) / 2,(screenSize.height - 500) / 2);
	}
	

	//////////////////////////////////////////////
	////		End setup parameters		  ////
	//////////////////////////////////////////////

	
	///////////////////////////////////////////
	 ///               Tree View            ///
	 ///////////////////////////////////////////
	
	/** whether the analysis options are set properly (0 = not set) */
	int all_right;	
	/**
	 * Turns a click on a tree node into one view: the path from the root selects the branch,
	 * nodes[1] names the result group, and the last node's name picks the view inside it. Each
	 * view clears plotPanel, adds a new graphic component and writes a text report to the text
	 * tab. Views under the LD analysis group need genotypeLoci and NbLocus, which only a block
	 * partition click fills, so that branch checks pro_fileName first.
	 */
	final void tvwTreeView_mouseClicked(MouseEvent e) 
	{		

		// 1. Get the selected path
			 TreePath path=ldaTree.getPathForLocation(e.getX(), e.getY());		
			 // A click on empty space yields no path and is ignored.
			 if(path == null) return;
	
			// This check comes before any node is read, so no view, including the native run,
			// proceeds until the options dialog has set all_right.
			if(all_right==0)
			{
				JOptionPane.showMessageDialog(this,"The parameters are not set properly.Click 'Process->Option' memu to correct.","Error",JOptionPane.ERROR_MESSAGE);
				return;			
			}
			  
			 // 2. Get the nodes of the path
			 Object nodes[] = path.getPath();
             // 3. Get oid
             String oid = "";
                 
             // 4. Get the name of the selected node
            DefaultMutableTreeNode node0 = (DefaultMutableTreeNode)nodes[nodes.length-1];
            OidNode nd0 = (OidNode)node0.getUserObject();
            oid = nd0.getName();
            
			try
			{

				// create the object node
				DefaultMutableTreeNode node[]=new DefaultMutableTreeNode[nodes.length];
				// Collects the OidNode at each depth, so nd1[k] belongs to the node k steps below
				// the root and nd1[0] is the root's.
				OidNode nd1[]=new OidNode[nodes.length];
				for(int k=0;k<nodes.length;k++)
				{
					node[k]=(DefaultMutableTreeNode)nodes[k];
					nd1[k]=(OidNode)node[k].getUserObject();
				}

				
				//////////////////////////////////////////////
				// 1. Block partition results  
				//////////////////////////////////////////////
	            if (nodes.length == 4 && nd1[1].getName().equals("Block partition result")) 
				{
	            	
	                // Run the c program
					JOptionPane.showMessageDialog(this,"Begin block partitioning and htSNP selection.It will take some time.","Warning",JOptionPane.ERROR_MESSAGE);
					// Builds the native command line with each option letter glued to its value
					// and the options separated by spaces. For example, /d/a.txt with file_type 1
					// and COMMON 0.05 starts as "htSNPer.exe -I/d/a.txt -T1 -C0.05". -D and -H
					// carry the ids of the nodes at depths 2 and 3 plus one, so an id of 0 is sent
					// as 1.
					String command = new String("htSNPer.exe -I");
					command += fileName;
					command += " -T"; command += Integer.toString(file_type);
					command += " -C"; command += Double.toString(COMMON);
					command += " -M"; command += Double.toString(minor_thred);
					command += " -W"; command += Integer.toString(window);
					command += " -D"; command += Integer.toString(nd1[2].getId()+1);
					command += " -S"; command += Integer.toString(search);
					command += " -F"; command += Integer.toString(handle_missing_data);				
					command += " -H"; command += Integer.toString(nd1[3].getId()+1);					
					command += " -A"; command += Double.toString(block_alpha);
					command += " -L"; command += Double.toString(block_alpha);
					command += " -B"; command += Double.toString(htSNP_beta);
					command += " -G"; command += Integer.toString(Gabriel);
	                
					hintTextField.setText("Running on block partition and htSNP selection.Waiting..");
					hintTextField.setVisible(true);
					hintTextField.show();
	               
					// java_C blocks this event thread until the native routine returns, so the
					// window does not repaint meanwhile. A return of 2 is reported as no SNP above
					// minor_thred; any other value goes on to read the output files.
					int flag = java_C(command);
					if(flag==2)
					{
						JOptionPane.showMessageDialog(this, "No input SNPs with freqency >"+   Double.toString(minor_thred), "Message", JOptionPane.ERROR_MESSAGE);
		                return;						
					}
					
					hintTextField.setText("Block partition and htSNP selection is over.");	
					hintTextField.setVisible(true);	
	                
					// The native run writes its outputs next to the input. These names are rebuilt
					// from fileName on every run; for example, /d/a.txt gives /d/a.txt_result.htS,
					// /d/a.txt.fil, /d/a.txt.ind and /d/a.txt.pro.
					result_fileName = fileName;          
	                result_fileName += "_result.htS";
	                filter_fileName = fileName;
	                filter_fileName += ".fil";
	                hap_fileName = fileName;
	                hap_fileName += ".ind";  
	                pro_fileName = fileName;
	                pro_fileName += ".pro";
	                if(file_type!=1)
	                {               
	                	est_fileName = "";
	                }
	                
	                /* read the filtered txt file */
	                LoadFile lf_filter = new LoadFile(filter_fileName,"fil");      
					// From here on, NbLocus counts the filtered loci and filtered_index[i] is the
					// original position of filtered locus i. listLocus is rebuilt to match:
					// filtered_index {0, 3, 4} takes names 0, 3 and 4 of listLocus0.
					NbLocus = lf_filter.nfiltered;
					filtered_index = lf_filter.filtered_index;
					listLocus = new String[NbLocus];
					for(int i=0; i< NbLocus;i++)
					{
						listLocus[i] = new String("");
						listLocus[i] += listLocus0[filtered_index[i]];
					}
					
	                /* read the file with the filtered genotypes*/
					est_fileName = hap_fileName;
					est_nlocus = NbLocus0;
					if(nd1[2].getId()+1 == 3 && Gabriel ==1)
					{
						est_fileName = pro_fileName;
						est_nlocus = NbLocus;
					}
	                // Loads the filtered genotypes of NbSamples samples per locus from the .pro
	                // file. The first NbLocus strings are kept, and every LD and HWE computation
	                // reads these.
	                LoadFile ldf1 = new LoadFile(pro_fileName, NbSamples, NbLocus);
					genotypeLoci = new String[NbLocus];		
					for(int i=0; i<NbLocus; i++)
					{	
						genotypeLoci[i]	= ldf1.genotypeLocu[i];	//only those loci have the filtered genotypes		
					}         
	

	                /* draw the haplotype blocks */
					plotPanel.removeAll();
					// BlockGraphic is given the full locus list, the filter and result files, the
					// names of the two chosen nodes and minor_thred; its output text fills the
					// text tab.
					BlockGraphic bgraphic = new BlockGraphic(listLocus0, NbLocus0, filter_fileName, result_fileName, nd1[2].getName(), nd1[3].getName(), minor_thred);

					plotPanel.add(bgraphic);
					plotPanel.repaint();

					// On a text area, removeAll removes child components, not text; the setText
					// that follows is what replaces the report.
					resultTextArea.removeAll();		
					resultTextArea.setText(bgraphic.output);
					// Returns so that no later branch handles this click as well.
					return;
	            }
							
				//////////////////////////////////////////////
				// 2. Frequency Spectrum plot
				//////////////////////////////////////////////
				if (oid.equalsIgnoreCase("frequency Spectrum") )
				{
					 // This view uses genotypeLoci0, every locus of the file, so it works before
					 // any partition. It has no return, so for a node under the LD analysis group
					 // the later frequency spectrum branch also runs and replaces this output.
					 plotPanel.removeAll();
					 // With the files output
					 FreqSpec fspec = new FreqSpec(genotypeLoci0, NbLocus0, NbSamples);
				     plotPanel.add(fspec);
					 plotPanel.repaint();
				
					 resultTextArea.removeAll();
					 resultTextArea.setText(fspec.output);
				}
				
				
	            if (nd1[1].getName().equals("Haplotype Estimation result")) 
				{
	            	// Haplotype estimation is shown only for file_type 1, the genotype input type.
	            	if(file_type!=1)
	            	{	
						JOptionPane.showMessageDialog(this,"The input file is not genotype data. It need not estimate haplotypes.","Messege",JOptionPane.ERROR_MESSAGE);
						return;							
	            	}
					
					
					// est_fileName is empty from Open until a block partition click sets it, so
					// this test tells whether the partition has run for the current file.
					if(this.est_fileName.equals(""))
	                {
						JOptionPane.showMessageDialog(this,"Click one of the items in 'Block partition result' branch to run the block partition and htSNP selection first please!","Error",JOptionPane.ERROR_MESSAGE);
						return;											
	                }

					// show_hap is given est_nlocus loci of NbSamples samples from est_fileName.
					// The report names fileName plus ".hap" as the file holding the full estimate.
					show_hap sf = new show_hap(est_nlocus, NbSamples,est_fileName);		
	                
	                plotPanel.removeAll();
					plotPanel.add(sf);	
					plotPanel.repaint();
	                
					resultTextArea.removeAll();		
					String temp = new String("Complete haplotype estimation written in ");
					temp += fileName;
					temp+=".hap\n";
					temp += sf.output;
					resultTextArea.setText(temp);								
					return;
	            }
				
	            if (nd1[1].getName().equals("Result haplotypes")) 
				{
	                // pro_fileName is empty from Open until a partition run, so this refuses the
	                // view before show_pro would be handed an empty name.
	                if(pro_fileName.equals(""))
	                {
						JOptionPane.showMessageDialog(this,"Click one of the items in 'Block partition result' branch to run the block partition and htSNP selection first please!","Error",JOptionPane.ERROR_MESSAGE);
						return;											
	                }

	                show_pro sp = new show_pro(NbLocus0, NbSamples, NbLocus, pro_fileName,result_fileName,filter_fileName);
	                plotPanel.removeAll();

					plotPanel.add(sp);					
					plotPanel.repaint();
	                
					resultTextArea.removeAll();
					resultTextArea.setText(sp.output);
					return;
	            }
	                    
				//////////////////////////////////////////////
				// 3. LD analysis
				//////////////////////////////////////////////				
			    if (nd1[1].getName().equals("LD analysis result")) 
				{
					// Compares with fileName + ".pro" rather than testing for empty. Because Open
					// resets pro_fileName, this holds only after a partition run on the file that
					// is open now.
					String temp = fileName;
	                temp += ".pro";

					if(!pro_fileName.equals(temp))
	                {     
						JOptionPane.showMessageDialog(this,"Click one of the items in 'Block partition result' branch to run the block partition and htSNP selection first please!","Error",JOptionPane.ERROR_MESSAGE);
						return;									                	
	                } 
					
					/////////////////////////////
					// Calculate the following parameters before show results on the panel
					/////////////////////////////
					JOptionPane.showMessageDialog(this,"Begin LD calculation.It will take some time.","Warning",JOptionPane.ERROR_MESSAGE);
					
					// Every click in this group recomputes all pairwise LD measures before looking
					// at which node was chosen. Nothing is cached between clicks, so each click
					// costs NbLocus × (NbLocus − 1) / 2 EM fits, e.g. 190 for 20 loci.
					LdMeasure_EM ldem = new LdMeasure_EM();
					double D1[][] = new double[NbLocus][NbLocus];
					double Dprim[][] = new double[NbLocus][NbLocus];
					double rSquare[][] = new double[NbLocus][NbLocus];
					double d[][] = new double[NbLocus][NbLocus];
					double delta[][] = new double[NbLocus][NbLocus];
					double Q[][] = new double[NbLocus][NbLocus];
					double rho[][] = new double[NbLocus][NbLocus];

					double VDprim[][] = new double[NbLocus][NbLocus];

						
					/////////////////////////////	
					// Get NbSample[ ]
					/////////////////////////////
					NbSample = new int[NbLocus];
					for (int i = 0; i < NbLocus; i++)
					{
						NbSample[i]=0;
						for (int j = 0; j < 2 * NbSamples; j += 2)
			            {
							if((genotypeLoci[i].charAt(j)!='-') && (genotypeLoci[i].charAt(j+1)!='-'))
							{
								NbSample[i]++;
							}
			            }
					}
	            	

					/////////////////////////////
					// Estimate the LD parameters of each pair SNPs
					/////////////////////////////
					for (int i = 0; i < NbLocus - 1; i++)
					{
						for (int j = i + 1; j < NbLocus; j++)
						{
							// Only the upper triangle i < j is filled; the diagonal and lower half
							// stay 0.0, and the display classes receive the whole square matrices.
							// D1 holds ldm's D divided by 2 × NbSamples.
							ldem.ldm(genotypeLoci[i], genotypeLoci[j], NbSamples);
							D1[i][j] = ldem.D / (2 * NbSamples);
							Dprim[i][j] = ldem.Dprim;
							rSquare[i][j] = ldem.rSquare;
							d[i][j] = ldem.d;
							delta[i][j] = ldem.delta;
							Q[i][j] = ldem.Q;
							rho[i][j] = ldem.rho;
							VDprim[i][j] = ldem.VDprim;
						}
					}

					/////////////////////////////
					//	1. show the nucleotide diversity
					/////////////////////////////									
		            if (oid.equalsIgnoreCase("Haplotype Summary"))                
					{
						// NucleotideDiversity is given the filtered loci and genomicLength. No
						// graphic is drawn; the plot panel is only cleared.
						NucleotideDiversity nd = new NucleotideDiversity(genotypeLoci, NbLocus, NbSamples,genomicLength);
						
						plotPanel.removeAll();		
						plotPanel.repaint();
		
						resultTextArea.removeAll();		
						resultTextArea.setText(nd.output);
		            }
					
					
					// Unlike the earlier spectrum branch, this one uses only the filtered loci,
					// and its output is the one left on screen for nodes in this group.
					if (oid.equalsIgnoreCase("frequency Spectrum") )
					{
						 plotPanel.removeAll();
						 
						// With the genotypeLoci dismissing the loci with missing SNP
						FreqSpec fspec = new FreqSpec(genotypeLoci, NbLocus, NbSamples);
					     plotPanel.add(fspec);
						 plotPanel.repaint();
						 resultTextArea.removeAll();
						 resultTextArea.setText(fspec.output);
					}
					
					
					
					
					/////////////////////////////
					// 2. show the LD parameters
					/////////////////////////////					
		            if (oid.equalsIgnoreCase("r square"))
					{
						plotPanel.removeAll();
		                // Each measure view pairs its matrix with that measure's Low and Upper
		                // limits from the options, and LdTextOutput writes the same matrix as
		                // text. The D' view also passes VDprim.
		                LdmGraphic lgraphic = new LdmGraphic("r square", rSquare, NbLocus, rLow, rUpper);
		                plotPanel.add(lgraphic,BorderLayout.CENTER);
						plotPanel.repaint();
		
		                LdTextOutput ldtoutput = new LdTextOutput("r square value", rSquare, NbLocus);
						resultTextArea.removeAll();		
						resultTextArea.setText(ldtoutput.output);
		            }
					
		            if (oid.equalsIgnoreCase("d"))
					{					
						plotPanel.removeAll();	
						plotPanel.add(new LdmGraphic("d", d, NbLocus, dLow, dUpper));
						plotPanel.repaint();
	                
		                LdTextOutput ldtoutput = new LdTextOutput("d value", d, NbLocus);
						resultTextArea.removeAll();		
						resultTextArea.setText(ldtoutput.output);
		            }
					
		            if (oid.equalsIgnoreCase("D'"))
					{					
						plotPanel.removeAll();	
						plotPanel.add(new LdmGraphic("D'", Dprim, NbLocus, DprimLow, DprimUpper));
						plotPanel.repaint();
						
		                LdTextOutput ldtoutput = new LdTextOutput("D' value", Dprim, NbLocus, VDprim);
						resultTextArea.removeAll();		
						resultTextArea.setText(ldtoutput.output);		                
		            }
		            
					
		            if (oid.equalsIgnoreCase("delta"))
					{					
						plotPanel.removeAll();	
						plotPanel.add(new LdmGraphic("delta", delta, NbLocus, deltaLow, deltaUpper));
						plotPanel.repaint();
	                
		                LdTextOutput ldtoutput = new LdTextOutput("delta value", delta, NbLocus);
						resultTextArea.removeAll();		
						resultTextArea.setText(ldtoutput.output);
		            }
		            
		            if (oid.equalsIgnoreCase("Q"))
					{					
						plotPanel.removeAll();	
						plotPanel.add(new LdmGraphic("Q", Q, NbLocus, QLow, QUpper));
						plotPanel.repaint();
	                
		                LdTextOutput ldtoutput = new LdTextOutput("Q value", Q, NbLocus);
						resultTextArea.removeAll();		
						resultTextArea.setText(ldtoutput.output);
		            }	
		            
		            if (oid.equalsIgnoreCase("rho"))
					{					
						plotPanel.removeAll();	
						plotPanel.add(new LdmGraphic("rho", rho, NbLocus, rhoLow, rhoUpper));
						plotPanel.repaint();
	                
		                LdTextOutput ldtoutput = new LdTextOutput("rho value", rho, NbLocus);
						resultTextArea.removeAll();		
						resultTextArea.setText(ldtoutput.output);
		            }		            
		            		            
					/////////////////////////////																				
		            // 3. show likelihood test results
					/////////////////////////////
		            if (oid.equalsIgnoreCase("LD likelihood-ratio test"))
					{		            	
						String output = "";
		                plotPanel.removeAll();
						plotPanel.repaint();
		                                
						resultTextArea.removeAll();
						// When the test was selected there are three states. If ldtRunning is
						// true, the thread is still working. Otherwise, if runAbleldt is true, the
						// run finished and P_ldtvalue is complete. Otherwise Close or cancel
						// stopped the run, and it is reported as cancelled.
						if(this.ldtflag)
						{					
			                if(ldtRunning)
							{
								output="Likelihood-ratio Test is now processing, waiting...";
								JOptionPane.showMessageDialog(null, output, "Warning Message", JOptionPane.INFORMATION_MESSAGE);					
							}
							else if(runAbleldt)
							{
								plotPanel.removeAll();	
								plotPanel.add(new LdmGraphic("P value", P_ldtvalue, NbLocus, ldtLow, ldtUpper));
								plotPanel.repaint();
			                
			                	resultTextArea.removeAll();
			                	LdTextOutput ldtoutput = new LdTextOutput("P value", P_ldtvalue, NbLocus);
								resultTextArea.setText(ldtoutput.output);
							}
							else
							{
								plotPanel.removeAll();
								plotPanel.repaint();
								resultTextArea.removeAll();
								output="Likelihood-ratio Test is cancelled";
								JOptionPane.showMessageDialog(null, output, "Warning Message", JOptionPane.INFORMATION_MESSAGE);				
						   	} 
						}
						else
						{
							output="Likelihood-ratio Test is not selected!";
							JOptionPane.showMessageDialog(null, output, "Warning Message", JOptionPane.INFORMATION_MESSAGE);
						} 
					}	
		            
		            
		            if (oid.equalsIgnoreCase("LD chi-square test"))
					{
						String output = "";
		                plotPanel.removeAll();
						plotPanel.repaint();
		                                
						resultTextArea.removeAll();
						if(this.ldtchiflag)
						{					
							LdChi2Test ldchi = new LdChi2Test();
							double ldchisq[][] = new double[NbLocus][NbLocus];
							double ldprob[][] = new double[NbLocus][NbLocus];
							
							for (int i = 0; i < NbLocus; i++)
							{
								for (int j = i + 1; j < NbLocus; j++)
								{
									// Computed here on the event thread, with no worker needed.
									// The statistic is (NbSample[i] + NbSample[j]) × r²: 90 + 100
									// samples with r² 0.05 give 9.5, and gammq is then called with
									// 0.5 and half of that, 4.75, to give the P value shown.
									ldchisq[i][j]	= (NbSample[i]+NbSample[j])*rSquare[i][j];
									ldprob[i][j]	= ldchi.gammq(0.5,0.5*ldchisq[i][j]);
								}
							}
							
							plotPanel.removeAll();	
							plotPanel.add(new LdmGraphic("P value", ldprob, NbLocus, ldtLow, ldtUpper));
							plotPanel.repaint();
		                
		                	resultTextArea.removeAll();
		                	LdTextOutput ldtoutput = new LdTextOutput("P value", ldprob, NbLocus, ldchisq);
							resultTextArea.setText(ldtoutput.output);
						}
						else
						{
							output="LD chi-square Test is not selected!";
							JOptionPane.showMessageDialog(null, output, "Warning Message", JOptionPane.INFORMATION_MESSAGE);
						} 		            	
		            }					
					
					
					/////////////////////////////							
					// 4. Show Hardy-Weinberg Test Results
					/////////////////////////////

		            if (oid.equalsIgnoreCase("HWE permutation test"))
					{
						String output = "";
						plotPanel.removeAll();
						plotPanel.repaint();
						
						// Same three states as the likelihood-ratio view: still running, finished
						// with p_hwevalue filled, or stopped by Close or cancel.
						if(this.hweflag)
						{
							if(hweRunning)
							{
								
								resultTextArea.removeAll();		
								output="Hardy-Weinberg Equilibrium permutation Test is now processing, waiting...";
								JOptionPane.showMessageDialog(null, output, "Warning Message", JOptionPane.INFORMATION_MESSAGE);
								
							}
							else if(runAblehwe)
							{
								plotPanel.removeAll();
								plotPanel.repaint();
								
								output = "Locus\t#Genotype\tP. value\n";
								// One row per filtered locus: its index, NbSamples in the genotype
								// column and the permutation P value.
								for (int i = 0; i < NbLocus; i++)
								{
									output += Integer.toString(i)+"\t"+Integer.toString(NbSamples)+"\t"+Double.toString(p_hwevalue[i])+"\n";
								}
								resultTextArea.removeAll();	
								resultTextArea.setText(output);
							}
							else
							{
								plotPanel.removeAll();
								plotPanel.repaint();
								resultTextArea.removeAll();
								output="HWE Test is cancelled";
								JOptionPane.showMessageDialog(null, output, "Warning Message", JOptionPane.INFORMATION_MESSAGE);
						   	}
						}
						else
						{ 
							resultTextArea.removeAll();		
							output="Hardy-Weinberg Equilibrium permutation Test is not Selected!";
							JOptionPane.showMessageDialog(null,output,"Warning Message",JOptionPane.INFORMATION_MESSAGE);
						} 
					}
					
					//////////////////////////////////////////
					///       chi square results
					//////////////////////////////////////////
					if (oid.equalsIgnoreCase("HWE chi-square test"))
					{
						String output = "";
						double chis = 0, prob = 0;
						plotPanel.removeAll();
						plotPanel.repaint();
						
						if(this.hwechiflag)
						{
							// Values print with four decimals through the "0.0000" pattern; for
							// example, 3.84146 shows as 3.8415.
							DecimalFormat fourDigits = new DecimalFormat( "0.0000" );
							resultTextArea.removeAll();		
							plotPanel.removeAll();
							plotPanel.repaint();

			                output = "Locus\t#Genotype\tChi-Square\tP.value\n";
			                // HweChi2Test is built with 2 × NbSamples. Each locus's statistic
			                // passes through gammq with 0.5 and half its value, and the genotype
			                // column shows hwechi.total / 2.
			                HweChi2Test hwechi = new HweChi2Test(2*NbSamples);
			                for (int i = 0; i < NbLocus; i++)
			                {
				                	chis	= hwechi.chicalculation(genotypeLoci[i]);
				                	prob	= hwechi.gammq(0.5,0.5*chis);
				                	output += Integer.toString(i+1)+"\t"+Integer.toString(hwechi.total/2)+"\t"+fourDigits.format(chis)+"\t"+fourDigits.format( prob )+"\n";
				                }
							resultTextArea.removeAll();	
							resultTextArea.setText(output);
						}
						else
						{
							resultTextArea.removeAll();		
							output="Hardy-Weinberg Equilibrium chi-square Test is not Selected!";
							JOptionPane.showMessageDialog(null,output,"Warning Message",JOptionPane.INFORMATION_MESSAGE);
						} 		            	
		            }
					
					//////////////////////////////////////////
					///       LD Decay plot
					//////////////////////////////////////////
		            if (oid.equalsIgnoreCase("D' Decay with distance"))
					{
		            	plotPanel.removeAll();	            	
		                
		                // Create LdDecay object
		                LdDecay ldd = new LdDecay("Dprim",Dprim,NbLocus, listLocus);
						plotPanel.removeAll();
						// LdDecay receives the measure name, the matrix and the locus names. Its
						// fitted A, B, Rab and Prob are drawn over the same matrix, and its output
						// text fills the text tab.
						plotPanel.add(new LdDecayGraphic("D'", Dprim, listLocus, ldd.A, ldd.B, ldd.Rab, ldd.Prob, NbLocus));            	
						plotPanel.repaint();
						
						
						resultTextArea.removeAll();
						resultTextArea.setText(ldd.output);					
		             }
		             
		             if (oid.equalsIgnoreCase("r2 Decay with distance"))
		             {
		            	plotPanel.removeAll();	            	
		                
		                // Create LdDecay object
		                LdDecay ldd = new LdDecay("r2",rSquare,NbLocus, listLocus);
		                
						plotPanel.removeAll();
						plotPanel.add(new LdDecayGraphic("r2", rSquare, listLocus, ldd.A, ldd.B, ldd.Rab, ldd.Prob, NbLocus));            	
						plotPanel.repaint();
						
						
						resultTextArea.removeAll();
						resultTextArea.setText(ldd.output);
		                
		             }
		             
		             if (oid.equalsIgnoreCase("Adjacent LD window"))
		             {
		                // Create LdDecay object
		                LdDecay ldd = new LdDecay("Dprim",Dprim,NbLocus, listLocus);
		            	// Uses the D' matrix. fitLdWindow must run before the midpoint, d and
		            	// maxWidth fields are read, and this view shows filtOutput instead of
		            	// output.
		            	ldd.fitLdWindow();
		            	
						plotPanel.removeAll();
						plotPanel.add(new LddGraphic(ldd.midpoint1, ldd.midpoint2, ldd.midpoint3, ldd.d1, ldd.d2, ldd.d3, ldd.maxWidth));            	
						plotPanel.repaint();
						
						resultTextArea.removeAll();
						resultTextArea.setText(ldd.filtOutput);             	
						             	
		            }
		            
				}	
			
    	}
	    
		catch(Exception e1) 
	    {
	    	 // Any exception inside the try, from a missing output file to a genotype string that
	    	 // is too short, ends in this one generic dialog, and the plot and text may already be
	    	 // partly replaced.
	    	 JOptionPane.showMessageDialog(this,"Exception during running","Error",JOptionPane.ERROR_MESSAGE);
	    }	    
	
	}
	
	

	
	//////////////////////////////////////
	///	Life Cycle event of the program
	/////////////////////////////////////
	private void openMenuItemActionPerformed(ActionEvent e) {
	    // Loads a new input file and resets the frame for it. The file's data go into the fields
	    // ending in 0, all derived file names are cleared, and only Options and Close become
	    // enabled. all_right returns to 0, so the options dialog must be confirmed again before
	    // any tree view works.
	    try
	    {
			int returnVal = jfc.showOpenDialog(this);
			// Only Cancel returns early; the chooser's other results fall through to
			// getSelectedFile.
			if(returnVal == JFileChooser.CANCEL_OPTION)
	            return;
	
			fileName = jfc.getSelectedFile().getAbsolutePath();	
			
		////////////////////////////////
		/// Reset of the object status
	    ///////////////////////////////                    
	        
			plotPanel.removeAll();
			plotPanel.setLayout(new BorderLayout());
	        
			resultTextArea.removeAll();
		    this.repaint();



		////////////////////////////////
		/// Reset of the data
	    ///////////////////////////////						                            	                 	            	

			LoadFile ldf = new LoadFile(fileName);

			///////////////////////////////////////////////
			/// initialization of NbLocus0 and NbSamples0
		    ////////////////////////////////////////////                 	                            	

	    	NbLocus0 = ldf.NbLocus;
	    	// NbSamples takes the file's sample count as well, because the filtered data read
	    	// after a partition run use the same count.
	    	NbSamples0 = ldf.NbSamples;
			NbSamples = NbSamples0;
			listLocus0 = ldf.listLocus;				
			file_type = ldf.file_type;

			///////////////////////////////////////////////
			/// All filenames related to fileName
			//////////////////////////////////////////////            	
	        hap_fileName = new String("");
	        result_fileName = new String("");
	        filter_fileName = new String("");
	        pro_fileName = new String("");
	        est_fileName = new String("");

			///////////////////////////////////////////////
			// Load the txt file (all SNPs) into genotypeLoci0
			////////////////////////////////////////////        	             
			genotypeLoci0 = new String[NbLocus0];					
			// Fills a new array of NbLocus0 entries, one string per locus in file order, so each
			// Open starts from fresh locus data.
			for(int i=0; i<NbLocus0; i++)
			{

				genotypeLoci0[i] = ldf.genotypeLocu[i];
			}
					
	    	///////////////////////////////////////////////////////////
	    	///  Enable the menu and button
	    	///////////////////////////////////////////////////////////	
	        optionsMenuItem.setEnabled(true);        
	        optionsButton.setEnabled(true);
	        closeMenuItem.setEnabled(true);
	        closeButton.setEnabled(true);
	        // Open stays disabled until Close, so another file can be loaded only after the frame
	        // has been reset.
	        openMenuItem.setEnabled(false);
	        openButton.setEnabled(false);
	        
	    	///////////////////////////////
	    	/// Display hint in status bar
	    	///////////////////////////////
	        hintTextField.setText("please setup analysis options");
	        all_right = 0;

	        
			super.setTitle(jfc.getSelectedFile().getAbsolutePath());
		}
		
		catch(Exception e1) 
	    {
	    	 JOptionPane.showMessageDialog(this,"Exception during open","Error",JOptionPane.ERROR_MESSAGE);
	    }		
		
	}

	private void saveMenuItemActionPerformed(ActionEvent e) {
	    try
	    {
			// Saves whichever tab is selected: tab 0 writes the plot panel as a JPEG through
			// FileUtility, and tab 1 writes the text area's content. An existing file is
			// overwritten only after a Yes answer; a new file is written without asking, because
			// jop starts as YES_OPTION.
			int i = outputPanel.getSelectedIndex();
	
		    int returnVal = jfc.showSaveDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{	
		
				//////////////////////////////////////////
				/// save the table text
				//////////////////////////////////////////           
				hintTextField.setText(" Save the output");				
				if(i==0)
				{
					String fileName = jfc.getSelectedFile().getPath();
					String filename = jfc.getSelectedFile().getName();
					System.out.println("fileName="+fileName);
					System.out.println("filename="+filename);
					File ff = new File(jfc.getCurrentDirectory(), filename);
					int jop = JOptionPane.YES_OPTION;
					if (ff.exists()) {
						jop = JOptionPane.showConfirmDialog(this, "The file already exists. Overwrite it?", "Error", JOptionPane.YES_NO_OPTION);
					};
					
					if (jop == JOptionPane.YES_OPTION) {
						FileUtility.writeJPEG(plotPanel, fileName);
					}
					
					plotPanel.repaint();
				}
				if (i==1)
				{
					String filename = jfc.getSelectedFile().getName();
					File ff = new File(jfc.getCurrentDirectory(), filename);
					int jop = JOptionPane.YES_OPTION;
					if (ff.exists()) {
						jop = JOptionPane.showConfirmDialog(this, "The file already exists. Overwrite it?", "Error", JOptionPane.YES_NO_OPTION);
					};
					
					if (jop == JOptionPane.YES_OPTION) {
						FileOutputStream fos = null;
						// getBytes uses the platform's default charset. The finally block closes
						// the stream whether or not the write failed, and an error on close is
						// ignored.
						String text = resultTextArea.getText();
						try {
							fos = new FileOutputStream(ff);
							fos.write(text.getBytes());
						} catch (IOException ioe) {
							  JOptionPane.showMessageDialog(this,"Ecception during save","Error",JOptionPane.ERROR_MESSAGE);
							  return;
						} finally {
							try {
								if (fos != null) fos.close();
							} catch (IOException closeE) {
							}
						}
					} 
				}
			}
		}
		
	    catch(Exception e2)
	    {
	        JOptionPane.showMessageDialog(this,"Ecception during save","Error",JOptionPane.ERROR_MESSAGE);
	    }		
		
	}

	private void closeMenuItemActionPerformed(ActionEvent e) {

		// Returns the frame to its state before any file was opened, and clearing both runAble
		// flags makes any running test thread stop at its next check. Data fields and file names
		// stay as they are until the next Open overwrites them.
		runAbleldt = false;
		runAblehwe = false;                

	    // 1. Enabled and disabled the menu bar
		openMenuItem.setEnabled(true);
        saveMenuItem.setEnabled(false);
        closeMenuItem.setEnabled(false);
        printMenuItem.setEnabled(false);
        optionsMenuItem.setEnabled(false);
        runMenuItem.setEnabled(false);

	    // 2. Enabled and disabled the menu button
        openButton.setEnabled(true);
        saveButton.setEnabled(false);
        closeButton.setEnabled(false);
        printButton.setEnabled(false);
        optionsButton.setEnabled(false);
        runTButton.setEnabled(false);

	    // 3. Disabled the ldaTree 
        ldaTree.setEnabled(false);
        
	    // 4. Reset the right pane
        plotPanel.removeAll();
        plotPanel.repaint();
                        
        resultTextArea.removeAll();

    	// 5. Reset the process bar        
        progressBar.setValue(progressBar.getMinimum());
        hweprogressBar.setValue(hweprogressBar.getMinimum());
        progressBar.setVisible(false);
        hweprogressBar.setVisible(false);
        
    	// 6. Reset the split pane        
		jSplitPane1.setVisible(false);

    	// 7. Reset the tree and the status bar        
		defineTree();
		resultTextArea.removeAll();
		// defineTree, called just above, has put in a new disabled tree, which Run enables again
		// through setPanelvisible.
		hintTextField.setText("please select an input file");
		super.setTitle("htSNPer 1.0");


	}

	private void printMenuItemActionPerformed(ActionEvent e) {

		// Prints the selected tab: the plot panel scaled to fit the default page, or the text area
		// after it is set to an 11-point Dialog font, which stays in place after printing. The job
		// runs only if the user confirms the print dialog, and a printer error shows a message.
		int i = outputPanel.getSelectedIndex();

    	PrinterJob printJob=PrinterJob.getPrinterJob();
		if(i==0)
		{ 
			JComponentVista jc=new JComponentVista(plotPanel, printJob.defaultPage());
			
			jc.scaleToFit(true);
			
			// set the printJob on the base of JComponentVita
			printJob.setPageable(jc);
		}
	
		// set the printJob on the base of JComponentVita
		if(i==1)			 
		{ 
			// With any tab index other than 0 or 1 no pageable is set, and the job uses
			// PrinterJob's own default.
			resultTextArea.setFont(new Font("Dialog", 0, 11));
			JComponentVista jc=new JComponentVista(resultTextArea, printJob.defaultPage());
			printJob.setPageable(jc);
		}   	

		// printDialog returns false when the user cancels, and then print is never called.
		if(printJob.printDialog())
		{
			try
			{
				printJob.print();
			}
			catch(PrinterException pe)
			{
				JOptionPane.showMessageDialog(this,"Error occured during print","Error",JOptionPane.ERROR_MESSAGE);
			}
		}
	    
	}


	private void exitMenuItemActionPerformed(ActionEvent e) {
		System.exit(0);            
	}

	private void optionsMenuItemActionPerformed(ActionEvent e) {
		// Get the options from LDAapp 
		Settings varSetting = new Settings();
		// Copies every current setting into a Settings object, shows OptionsDialog, then copies
		// each value back from the dialog. The read-back directly follows show(), so it relies on
		// show() returning only once the dialog has closed.
		varSetting.htSNP_beta = this.htSNP_beta;
		varSetting.block_alpha = this.block_alpha;
		varSetting.minor_thred = this.minor_thred;
		varSetting.COMMON = this.COMMON; 
		varSetting.handle_missing_data = this.handle_missing_data;
		varSetting.search = this.search; 
		varSetting.window = this.window;
		varSetting.Gabriel = this.Gabriel;		
		varSetting.all_right = this.all_right;
		
		varSetting.rLow 		= this.rLow;
		varSetting.rUpper 		= this.rUpper;	
		varSetting.dLow 		= this.dLow;
		varSetting.dUpper 		= this.dUpper;	
		varSetting.DprimLow 	= this.DprimLow;
		varSetting.DprimUpper 	= this.DprimUpper;
		varSetting.deltaLow 	= this.deltaLow;
		varSetting.deltaUpper 	= this.deltaUpper;
		varSetting.QLow 		= this.QLow;
		varSetting.QUpper 		= this.QUpper;
		varSetting.rhoLow 		= this.rhoLow;
		varSetting.rhoUpper 	= this.rhoUpper;
	 
		varSetting.ldtest 	= this.ldtflag;
		varSetting.hwetest 	= this.hweflag;
		varSetting.genomicLength = this.genomicLength;
		varSetting.ldtLow = this.ldtLow;
        varSetting.ldtUpper = this.ldtUpper;
        varSetting.NoldRandTest = this.NoldRandTest;
        varSetting.NohwePermTest = this.NohwePermTest;	


        // testRunning is passed to the dialog as well, so it knows a test is in progress.
        OptionsDialog selector = new OptionsDialog(this, varSetting, "Setup parameters...", true,testRunning);
        selector.setLocation(this.getLocation());
        selector.show();
	        		
			this.htSNP_beta = selector.htSNP_beta;
			this.block_alpha = selector.block_alpha;
			this.minor_thred = selector.minor_thred;
			this.COMMON = selector.COMMON; 
			this.handle_missing_data= selector.handle_missing_data;
			this.search = selector.search; 
			this.window = selector.window;
			this.Gabriel = selector.Gabriel;		
			this.all_right = selector.all_right;
			
			this.rLow 		= selector.rLow;
			this.rUpper 		= selector.rUpper;	
			this.dLow 		= selector.dLow;
			this.dUpper 		= selector.dUpper;	
			this.DprimLow 	= selector.DprimLow;
			this.DprimUpper 	= selector.DprimUpper;
			this.deltaLow 	= selector.deltaLow;
			this.deltaUpper 	= selector.deltaUpper;
			this.QLow 		= selector.QLow;
			this.QUpper 		= selector.QUpper;
			this.rhoLow 		= selector.rhoLow;
			this.rhoUpper 	= selector.rhoUpper;
		 
			this.ldtflag 	= selector.ldtest;
			this.hweflag 	= selector.hwetest;
			this.ldtchiflag = selector.ldchitest;
			this.hwechiflag = selector.hwechitest;
			this.genomicLength = selector.genomicLength;
			
			// While a test runs, the permutation counts and P value limits are not taken, because
			// the threads read them only once at start, and Run stays disabled.
			if(!testRunning)
			{
				this.ldtLow = selector.ldtLow;
		        this.ldtUpper = selector.ldtUpper;
		        this.NoldRandTest = selector.NoldRandTest;
		        this.NohwePermTest = selector.NohwePermTest;	
				runMenuItem.setEnabled(true);            
				runTButton.setEnabled(true);
				hintTextField.setText("please start the work by clicking run button");
			}
			else
			{
				hintTextField.setText("please view result by clicking tree node");
			}
		 
	    
	}

	private void runMenuItemActionPerformed(ActionEvent e) {
		// Starts a worker thread for each selected test. With both selected, the HWE and LD
		// threads run at the same time and share the frame's fields. setPanelvisible is called
		// after the starts, so its status text replaces the processing messages set here.
		if(hweflag)
		{ 
			runAblehwe = true;
			HWEquilibrium hwe = new HWEquilibrium(this);
			hwe.start();
			hintTextField.setText("Hardy-Weinberg test is processing...");
			hweprogressBar.setVisible(true);
		}
		
		if(ldtflag)
		{ 
			runAbleldt = true;
			LdTest ldtest = new LdTest(this);
			ldtest.start();
			hintTextField.setText("LD test is processing...");
			progressBar.setVisible(true);
		}
	
		setPanelvisible();
	}


	void setPanelvisible()
	{
        // Disables Run so that a second start cannot overlap running threads, enables Save and
        // Print, and reveals the split pane and the tree for browsing results.
        hweprogressBar.setStringPainted(true);
        progressBar.setStringPainted(true);		
		runTButton.setEnabled(false);            
		runMenuItem.setEnabled(false);  
		saveMenuItem.setEnabled(true);
		saveButton.setEnabled(true);
		printButton.setEnabled(true);     
		printMenuItem.setEnabled(true);     
		jSplitPane1.setVisible(true);
		ldaTree.setEnabled(true);
        hintTextField.setText("please view the result by clicking tree node");
	}

	private void cancelMenuItemActionPerformed(ActionEvent e) {

		// Clears both runAble flags. A running LD thread stops at its next permutation, and the
		// HWE thread at its next locus or permutation.
		runAbleldt = false;
		runAblehwe = false;                

	}

	private void helptopicMenuItemActionPerformed(ActionEvent evt) {
		
	}

	private void aboutMenuItemActionPerformed(ActionEvent e) {
		 AboutDialog about = new AboutDialog(this, true);
		 about.setLocation(this.getLocation());
		 about.show();

	}

	final void exitForm(WindowEvent e) {
		 // Ends the JVM immediately; running test threads are not waited for.
		 System.exit(0);
	}

	public void actionPerformed(ActionEvent e) {

	}


	private void outputPaneStateChanged(ChangeEvent e) {
	}


	/**defineTree---combine tvwTreeView*/
	void defineTree()
	{

		// Replaces ldaTree with the tree built by LDTree, dropping any earlier tree with its
		// listener, and installs it in jScrollPane1 as the split pane's left side.
		LDTree ldtree = new LDTree();
		ldaTree = ldtree.m_tree;
	
		// A JTree shows tooltips only after it is registered with ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(ldaTree);
	    ldaTree.setShowsRootHandles(true);
		ldaTree.putClientProperty("JTree.lineStyle", "Angled");
		ldaTree.setEditable(false);
		ldaTree.addMouseListener(new MouseAdapter() 
		{
		    public void mouseClicked(MouseEvent me) 
		    {
				tvwTreeView_mouseClicked(me);
		    }
		}
		);

		ldaTree.setEnabled(false);
		jScrollPane1.setBackground(Color.white);
		jScrollPane1.add(ldaTree);
		jScrollPane1.setViewportView(ldaTree);
		jSplitPane1.setLeftComponent(jScrollPane1);

	}
	
	
	////////////////////////////////////////
	/// LD test
	////////////////////////////////////////
	static public class LdTest extends Thread 
	{
    	/**
    	 * Runs the LD permutation test on a thread of its own. For each pair i < j it computes the
    	 * observed statistic once, then shuffles locus i's alleles MaxPermutation times and counts
    	 * how often the shuffled statistic is at least the observed one. It reads and writes the
    	 * frame's fields directly and reports progress once per pair.
    	 */
    	double prob,Sstat,Sinit;

		public String genotype1[];
		public String genotype2[];
		int numGreat,numSmall,MaxPermutation;
		private int counter; 
		/**
		 * The frame whose locus data this thread reads and whose P value matrix, flags and
		 * progress bar it updates.
		 */
		private final LDAapp app;
		
		////////////////////////////
		/// Constructors
		////////////////////////////
		public LdTest(LDAapp app)
		{
			this.app = app;
		}
		
		////////////////////////////
    	/// Initialization
		////////////////////////////
		public void init()
		{
    		counter = 0;
    		numGreat = 0;
    		numSmall = 0;
			// Number of pairs; NbLocus 6 gives 6 × 5 / 2 = 15, and the bar advances by one per
			// finished pair.
			app.progressBar.setMaximum(app.NbLocus*(app.NbLocus-1)/2);
			app.progressBar.setStringPainted(true);
		}

		////////////////////////////
		/// Calculations
		////////////////////////////
		public void run() 
		{
			init();
			app.testRunning = true;
			app.ldtRunning = true;
			LdMeasure_EM ldem = new LdMeasure_EM();
			double Sinit[][] = new double[app.NbLocus][app.NbLocus];
			// A new matrix is allocated on every run; the tree view shows it only once ldtRunning
			// has turned false.
			app.P_ldtvalue = new double[app.NbLocus][app.NbLocus];
			MaxPermutation = app.NoldRandTest;
		
			for (int i = 0; i < app.NbLocus - 1; i++)
			{
				for (int j = (i+1); j < app.NbLocus; j++)
				{
					ldem.ldm(app.genotypeLoci[i],app.genotypeLoci[j],app.NbSamples);
					Sinit[i][j] = ldem.Sstat;
				    for (int k = 1; k <= MaxPermutation; k++)
					{
						// Checked before every permutation, so Close or cancel stops the thread
						// within one EM fit. interrupt only sets this thread's interrupt flag; the
						// return is what ends it.
						if (app.runAbleldt == false)
						{
							Thread.currentThread().interrupt();
							app.runTButton.setEnabled(true);
		            		app.hintTextField.setText("LD test is stopped");
							reset();
							
							app.testRunning = false;
							app.ldtRunning = false;
							return;
						}
						
						// Only locus i is shuffled, so its allele counts stay fixed while its
						// pairing with locus j's samples is broken.
						ldem.ldm(permutation(app.genotypeLoci[i],app.NbSamples),app.genotypeLoci[j],app.NbSamples);
						Sstat = ldem.Sstat;				
						if (Sstat >= Sinit[i][j])
							numGreat++;
						else
							numSmall++;
					}	
					
					// The P value is the share of permutations whose statistic reached the
					// observed one: 37 of 10000 gives 0.0037. The counters are then cleared for
					// the next pair.
					app.P_ldtvalue[i][j] = (double)numGreat/(double)(MaxPermutation);	//permutation test
					numGreat = 0;
					numSmall = 0;
					counter++;
					app.progressBar.setValue(counter);
				}
			}

			// Both threads end under the app's lock, so neither reads the other's flag midway.
			synchronized (app) {
			app.ldtRunning = false;
    		app.progressBar.setVisible(false);			
    		// If the HWE thread is still working, testRunning stays true, and that thread's own
    		// ending resets the run controls.
    		if(!app.hweRunning)
    		{
				app.testRunning = false;
    			app.hintTextField.setText("LD test is over");
				reset();
    		}
    		else
    		{ 
    			app.testRunning = true;
    			app.hintTextField.setText("LD test over, HWE testing...");
    		}
			}
		}


		//////////////////////////////////////////////////////
		/// Reset after process
		//////////////////////////////////////////////////////
		void reset()
		{
			// Keeps Run disabled after a test ends, so a new run goes through Options first, and
			// returns the LD bar to its minimum.
			app.runTButton.setEnabled(false);            
			app.runMenuItem.setEnabled(false);  
	        app.progressBar.setValue(app.progressBar.getMinimum());
    		app.progressBar.setVisible(false);
		}
		
		//////////////////////////////////////////////////////
		/// Permutation
		//////////////////////////////////////////////////////
		String permutation(String locus, int NbSamples)
		{
			// Splits the locus into its 2 × NbSamples characters, missing markers included, and
			// shuffles them in place from the last index down: position k1 swaps with a random k2
			// in 0..k1, so k1 = 5 draws k2 from 0 to 5.
			genotype1 = new String[2 * NbSamples];						    
			for (int i = 0; i < 2 * NbSamples; i++)
			{
				genotype1[i] = new String(locus.substring(i, i + 1));
			}
			for (int k1 = (2 * NbSamples) - 1, k2; k1 >= 0; k1--) 
			{
				k2 = (int)((k1 + 1) * Math.random());
				String temp = genotype1[k1];
				genotype1[k1] = genotype1[k2];
				genotype1[k2] = temp;
			}
			
			// Joins the characters again; the result has the input's length and the same count of
			// each character.
			String genotypeloci1 = "";
			for (int j = 0; j < 2 * NbSamples; j++)
			{
				genotypeloci1 += genotype1[j];
			}
			return genotypeloci1;
		}
    }

	////////////////////////////////////////
	/// Operation on hardy-weinberg test
	////////////////////////////////////////
	static class HWEquilibrium extends Thread
	{
		/**
		 * Runs the HWE permutation test for each filtered locus on a thread of its own. It
		 * computes the genotype probability of the observed locus, shuffles the locus's alleles
		 * maxPermNo times, and counts the shuffles whose probability is no larger than the
		 * observed one.
		 */
		private int majorAllele, minorAllele; 
		private int majorNo, minorNo, heteroNo;
		private double majorFreq, minorFreq;
		public double P_value;
		private double pobs, pperm; 
		public double pvalue;
		int maxPermNo;
		private final LDAapp app;
		
		public void init()
		{
			majorNo       	= 0;
			minorNo       	= 0;
			heteroNo      	= 0;
			pobs     		= 0.0;
			pperm        	= 0.0;
			pvalue 			= 0.0;
			// One bar step per locus. maxPermNo is read once here, so later option changes do not
			// affect a running test.
			app.hweprogressBar.setMaximum(app.NbLocus);
			app.hweprogressBar.setStringPainted(true);
			maxPermNo = app.NohwePermTest;
		}

		public HWEquilibrium(LDAapp app)
		{
			this.app = app;
		}

		public void run() 
		{   
			init();
			app.testRunning = true;
			app.hweRunning = true;
			app.p_hwevalue = new double[app.NbLocus];
                        
			for (int i = 0; i < app.NbLocus; i++)
			{
				// Checked once per locus and again inside the permutation loop, so Close or cancel
				// stops the thread between probability computations.
				if (app.runAblehwe == false)
				{
					app.hweRunning = false;
					app.testRunning = false;                                                        							                        
					Thread.currentThread().interrupt();
					app.hintTextField.setText("hwe test is stopped");
					reset();
					return;
					
				}				
				// Sets pobs and the allele frequencies for locus i. They hold for every shuffle,
				// because shuffling keeps the locus's number of 0 and 1 characters.
				initHWEquilibrium(app.genotypeLoci[i], app.NbSamples);
				int permutationNo = 0;
				for (int j = 0; j < maxPermNo; j++)
				{
					if (app.runAblehwe == false)
					{
						app.hweRunning = false;
						app.testRunning = false;                                                        							                        
						reset();
						
						app.hweprogressBar.setVisible(false);
						Thread.currentThread().interrupt();
						return; 
					}
                        		pperm = countPvalue(permutation(app.genotypeLoci[i]));
						// Counts the shuffles that are at most as probable as the observed
						// genotypes.
						if (pperm <= pobs)
							{permutationNo++;}
				}
				// The P value is that count over maxPermNo: 250 of 10000 gives 0.025, which is
				// stored for locus i before the bar moves on.
				pvalue = (double)permutationNo / maxPermNo;
				app.p_hwevalue[i]=pvalue;
				app.hweprogressBar.setValue(i+1);						
			}
			synchronized (app) {
			app.hweRunning = false;
			app.hweprogressBar.setVisible(false);
    		
			// Mirrors the LD thread's ending: if the LD test is still running, testRunning is left
			// true and that thread resets the run controls.
			if (!app.ldtRunning)
    		{
    			app.testRunning = false;
    			app.hintTextField.setText("HWE test over");
    			reset();
    		}
    		else// LD test still running
    		{ 
    			app.hintTextField.setText("HWE test over, LD testing...");
    		}
			}
		}


		//////////////////////////////////////////////////////
		/// Reset after process
		//////////////////////////////////////////////////////
		public void reset()
		{
			// Disables Run and hides the HWE bar after the test ends or stops.
			app.runTButton.setEnabled(false);            
			app.runMenuItem.setEnabled(false);  
			app.hweprogressBar.setValue(app.progressBar.getMinimum());
			app.hweprogressBar.setVisible(false);
		}
		
		public void initHWEquilibrium(String genotype,int sampleCount)
		{
			// Counts the 0 and 1 characters over 2 × NbSamples positions, skipping any others such
			// as '-', and turns them into frequencies: 3 zeros and 1 one give 0.75 and 0.25. If
			// neither character occurs, both divisions are 0 / 0 and give NaN. It also writes
			// sampleCount into app.NbSamples, which the other methods use as the sample count.
			int NbTotal = 0;
			app.NbSamples = sampleCount;
			majorAllele 	= 0;
			minorAllele 	= 0;
										
			for (int i = 0; i < 2 * app.NbSamples; i++)
			{
				if (genotype.charAt(i) == '0')
					majorAllele++;
				if (genotype.charAt(i) == '1')
					minorAllele++;
			}
			NbTotal = majorAllele+minorAllele;
			majorFreq = (double)majorAllele /  NbTotal;
			minorFreq =	(double)minorAllele /  NbTotal;		
			pobs = countPvalue(genotype);
		}

		public double countPvalue(String genotype)
		{  
			// Scans the string two characters per sample: "00" counts as a major homozygote, "11"
			// as a minor homozygote, "01" and "10" as heterozygotes, and any pair with another
			// character is skipped, so NbTotal counts only complete genotypes.
			int NbTotal = 0;
				majorNo = 0;
				minorNo = 0;
				heteroNo = 0;

				for(int i = 0; i < 2 * app.NbSamples; i += 2)
				{
					if((genotype.charAt(i) == '0') && (genotype.charAt(i + 1) == '0'))
					{
						majorNo++;
					}
					if((genotype.charAt(i) == '1') && (genotype.charAt(i + 1) == '1'))
					{
						minorNo++;
					}
					if((genotype.charAt(i) == '0') && (genotype.charAt(i + 1) == '1'))
					{
						heteroNo++;
					}
					if((genotype.charAt(i) == '1') && (genotype.charAt(i + 1) == '0'))
					{
						heteroNo++;
					}
				}
				NbTotal = majorNo+minorNo+heteroNo;
				// This is the multinomial probability of the observed genotype counts under
				// Hardy-Weinberg proportions p², 2pq and q². For example, one major homozygote and
				// one heterozygote give 2!/(1!·0!·1!) = 2, multiplied by p²·2pq.
				// The coefficient and the powers are added as logs and raised once, so neither
				// overflows past 170 genotypes; log n! is HweChi2Test.gammln(n+1). A count of zero
				// adds nothing, even where its frequency is zero.
				P_value = HweChi2Test.gammln(NbTotal+1)-HweChi2Test.gammln(majorNo+1)-HweChi2Test.gammln(minorNo+1)-HweChi2Test.gammln(heteroNo+1);
				// With majorFreq 0.75, one major homozygote and one heterozygote give 2 × 0.5625 ×
				// 0.375 = 0.421875 once the logs are added and raised.
				if (majorNo > 0) P_value += majorNo*Math.log(majorFreq*majorFreq);
				if (heteroNo > 0) P_value += heteroNo*Math.log(2*majorFreq*minorFreq);
				if (minorNo > 0) P_value += minorNo*Math.log(minorFreq*minorFreq);
				P_value = Math.exp(P_value);

			return P_value;

		}

		public String permutation(String genotype)
		{                
			// Same shuffle as in LdTest, sized from app.NbSamples. Alleles move across samples, so
			// genotype pairs are rebuilt while allele counts stay fixed.
			String permuted = "";
			String genotypePerm[] = new String[2 * app.NbSamples];

			for (int i = 0; i < 2 * app.NbSamples; i++)
			{
				genotypePerm[i] = new String(genotype.substring(i, i + 1));
			}
     	 
      	
			for (int i = (2 * app.NbSamples) - 1, j; i >= 0; i--) 
			{
				j = (int)((i + 1) * Math.random());
				String temp = genotypePerm[i];
				genotypePerm[i] = genotypePerm[j];
				genotypePerm[j] = temp;
			}
                
			for (int i = 0; i < 2 * app.NbSamples; i++)
			{
				permuted += genotypePerm[i];
			}
		return permuted;
		}
	}
}
