/*
 * Provides the main window of a three-address assembler: a program editor, a compiler that turns
 * the text into InstructionType cells, a loader that builds the long[] Memory image, and a control
 * pane that is rewritten with current variable values. Compiling runs GetAllLines four times over
 * the same text. The scanner methods pass their results through shared fields such as the static
 * Token, and every phase must count cells exactly as phase 1 did, because phase 1 sizes the
 * arrays. Loading requires a finished compile, and running or stepping hands the frame to an
 * Execute object. Buttons and menu items built in jbInit forward to the handler methods.
 */
package briveTra;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoManager;

/**
 * Implements ClipboardOwner so that jMenuItem1_actionPerformed can put its generated list on the
 * system clipboard with this frame as owner; lostOwnership does nothing.
 */
public class DreiAddressDlg extends JFrame implements ClipboardOwner {

	private static final long serialVersionUID = 7615476715441323507L;
	JPanel contentPane;
	
	/**
	 * Robot output window. StartRoboter creates it the first time a compiled program reserves a
	 * cell named ROBOTER, and later compiles only show it again.
	 */
	robotOutput robbi;

	long NextStepTime = System.currentTimeMillis();

	public int FrameX = 0, FrameY = 0;

	//Component initialization
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JButton OnCompile = new JButton();
	JButton OnLoad = new JButton();
	JButton OnStep = new JButton();
	JButton OnRun = new JButton();
	JButton OnStatistics = new JButton();
	JButton OnOpenAs = new JButton();
	JButton OnSaveAs = new JButton();
	JButton OnSearchFile = new JButton();
	JButton OnOpenControl = new JButton();
	JButton OnSaveControl = new JButton();
	JButton OnCloseApp = new JButton();
	JButton OnLineNumbers = new JButton();
	JCheckBox ChangeControl = new JCheckBox();
	JCheckBox ControlLabel = new JCheckBox();
	JCheckBox ReplaceValues = new JCheckBox();
	JCheckBox ControlAddress = new JCheckBox();
	JCheckBox ShowMemAddress = new JCheckBox();
	JScrollPane jScrollPane1 = new JScrollPane();
	JScrollPane jScrollPane2 = new JScrollPane();
	JTextField m_StartAddress = new JTextField();
	JTextField m_ProgramCounter = new JTextField();
	JTextField m_MemorySize = new JTextField();
	JTextField m_ProgramSize = new JTextField();
	JTextArea Edit1 = new JTextArea();
	/**
	 * Receives every edit of Edit1's document through the listener attached at the end of jbInit.
	 * The undo and redo items of the Bearbeite menu work on it, and it keeps at most 1000 edits.
	 */
	final UndoManager undomanager = new MyUndoManager();
	JMenuBar menubar = new JMenuBar();

	JFileChooser fc;
	/**
	 * Shared by all instances and created when the class loads. The static statistics methods read
	 * its table model.
	 */
	static Statistics StatFrame = new Statistics();

	/**
	 * Working copy of the program text. compileProgram refreshes it from Edit1, and the scanner
	 * methods read it by offset.
	 */
	String m_editText = "";
	String m_ControlText = "";
	/**
	 * Filled from the static file-name combo box, which is empty at this point unless another
	 * instance has already filled it. In that case the result is an empty string.
	 */
	String m_FileName = FileNamegetText();
	boolean m_ChangeControl = false;
	boolean m_ControlLabel = false;
	boolean m_ReplaceValues = false;
	boolean m_ControlAddress = false;
	boolean m_ShowMemAddress = false;
	/**
	 * Cell count of the last finished compile. loadProgram refuses to load while it is 0.
	 */
	int ProgramSize;
	/**
	 * Taken from the m_MemorySize field by OnChangeMemorySize. It must be larger than ProgramSize
	 * for a load to go ahead.
	 */
	int MemorySize;
	int StartAddress;
	/**
	 * Index into Instructions that AnalyseAndSetControl uses to print the current instruction's
	 * source line in the control pane.
	 */
	int ProgramCounter;

	JTextArea Control = new JTextArea();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel6 = new JPanel();
	GridLayout gridLayout4 = new GridLayout();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	JSplitPane jSplitPane1 = new JSplitPane();
	GridLayout gridLayout5 = new GridLayout();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel jPanel11 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel12 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel13 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	JPanel jPanel14 = new JPanel();
	GridLayout gridLayout6 = new GridLayout();
	JPanel jPanel16 = new JPanel();
	GridLayout gridLayout8 = new GridLayout();
	JPanel jPanel17 = new JPanel();
	JPanel jPanel18 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	BorderLayout borderLayout10 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();
	BorderLayout borderLayout11 = new BorderLayout();
	/**
	 * Static, and replaced by each constructor call. setText(this) pushes its texts into this
	 * frame's components, and the English and German items switch its language.
	 */
	static colorsAndText lan;
	
	//Construct the frame
	public DreiAddressDlg() {
		// Window events must be enabled for processWindowEvent to receive them. jbInit runs first
		// so that every component exists before saved state and language texts are applied to it.
		// Its exceptions are only printed, which can leave the frame partly built.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// Language index 0 is used at start; the English and German menu items later pass 1 and 2.
		lan=new colorsAndText(0);
		m_editText = colorsAndText.messages.getString("DADPlace");
		// The working directory is the default. A saved state file replaces it with the directory
		// that its load returns. Any failure while reading that file puts the placeholder message
		// into the editor instead.
		String dir=System.getProperty("user.dir");
		try {
			SaveStateClass ssc=(SaveStateClass) (SaveState.load(new File("dreiAddress.ini")));
			if (ssc!=null)
				dir=ssc.load(this);
			
		} catch (Exception eIO){
			Edit1.setText(m_editText);
		}
			
		lan.setColorsAndText();
		lan.setText(this);
		
		// The directory becomes the first entry of the file-name list, so FileNamegetText returns
		// it until a file is chosen or typed.
		FileNamesetText(dir);
		try {
			// If the chooser can't be created the failure is only logged, and fc stays null.
			fc = new JFileChooser(dir);
			// Add a custom file filter
			fc.setFileFilter(new asmFilter());
		} catch (Exception eee) {
			System.err.println("file/dir '"+dir+"' not found!");
		}
	}
	//Component initialization
	private void jbInit() throws Exception  {
		// Sizes, layouts, listeners and colors are set on fields that their own initializers have
		// already created. The menus are built near the end, and their items forward to the same
		// handler methods as the buttons.
		Statistics.setIcon(this);

		// Closing goes through the window listener below. It calls OnCloseApp, which saves the
		// state before exiting.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setEnabled(true);
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout10);
		this.setSize(new Dimension(869, 714));
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		contentPane.setEnabled(true);
		contentPane.setPreferredSize(new Dimension(100, 100));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		m_StartAddress.setOpaque(false);
		m_StartAddress.setText("0");
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		m_ProgramCounter.setOpaque(false);
		m_ProgramCounter.setText("0");
		m_MemorySize.setOpaque(false);
		// 1000 is the memory size offered before any compile. compileProgram writes it back
		// whenever the field holds a non-number or a value outside 1 to 10,000,000.
		m_MemorySize.setText("1000");
		// Every listener in jbInit only forwards to a handler method, and the work happens there.
		OnCompile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCompile_actionPerformed(e);
			}
		});
		OnLoad.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnLoad_actionPerformed(e);
			}
		});
		OnStep.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnStep_actionPerformed(e);
			}
		});
		OnRun.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnRun_actionPerformed(e);
			}
		});
		OnStatistics.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnStatistics_actionPerformed(e);
			}
		});
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		// FileNamesetText ignores an empty string, so the list stays empty until the constructor
		// adds a directory.
		FileNamesetText("");
		OnOpenAs.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOpenAs_actionPerformed(e);
			}
		});
		OnOpenAs.setPreferredSize(new Dimension(105, 30));
		OnSaveAs.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnSaveAs_actionPerformed(e);
			}
		});
		OnSaveAs.setPreferredSize(new Dimension(105, 30));
		OnSearchFile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnSearchFile_actionPerformed(e);
			}
		});
		OnOpenControl.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOpenControl_actionPerformed(e);
			}
		});
		OnSaveControl.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnSaveControl_actionPerformed(e);
			}
		});
		ChangeControl.setBorder(null);
		ChangeControl.setOpaque(false);
		ChangeControl.setPreferredSize(new Dimension(131, 20));
		// ChangeControl and ReplaceValues start selected. AnalyseAndSetControl reads all five
		// check boxes again on each call.
		ChangeControl.setSelected(true);
		ChangeControl.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ChangeControl_actionPerformed(e);
			}
		});
		ControlLabel.setBorder(null);
		ControlLabel.setOpaque(false);
		ControlLabel.setPreferredSize(new Dimension(131, 20));
		ReplaceValues.setBorder(null);
		ReplaceValues.setOpaque(false);
		ReplaceValues.setPreferredSize(new Dimension(131, 20));
		ReplaceValues.setSelected(true);
		ControlAddress.setBorder(null);
		ControlAddress.setOpaque(false);
		ControlAddress.setPreferredSize(new Dimension(131, 20));
		Edit1.setFont(new java.awt.Font("SansSerif", 0, 12));
		Edit1.setSelectionEnd(5);
		m_ProgramSize.setOpaque(false);
		m_ProgramSize.setText("0");
		OnLineNumbers.setMnemonic('0');
		OnLineNumbers.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnLineNumbers_actionPerformed(e);
			}
		});
		OnCloseApp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCloseApp_actionPerformed(e);
			}
		});
		ShowMemAddress.setBorder(null);
		ShowMemAddress.setOpaque(false);
		ShowMemAddress.setPreferredSize(new Dimension(131, 20));
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(518, 30));
		jPanel1.setLayout(borderLayout11);
		jPanel2.setMinimumSize(new Dimension(120, 25));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(120, 30));
		jPanel2.setLayout(gridLayout1);
		jPanel3.setLayout(borderLayout1);
		jPanel4.setLayout(gridLayout3);
		gridLayout3.setColumns(2);
		gridLayout3.setHgap(2);
		gridLayout3.setRows(3);
		gridLayout3.setVgap(2);
		jPanel5.setLayout(borderLayout2);
		jPanel6.setLayout(gridLayout4);
		gridLayout4.setColumns(1);
		gridLayout4.setRows(2);
		gridLayout4.setVgap(4);
		jPanel7.setLayout(borderLayout3);
		borderLayout3.setHgap(4);
		jPanel8.setLayout(borderLayout4);
		jPanel9.setLayout(gridLayout5);
		jPanel10.setLayout(borderLayout5);
		jPanel11.setLayout(borderLayout6);
		jPanel12.setLayout(borderLayout7);
		jPanel13.setLayout(borderLayout8);
		jPanel14.setLayout(gridLayout6);
		gridLayout6.setColumns(2);
		gridLayout6.setHgap(2);
		gridLayout6.setRows(2);
		gridLayout6.setVgap(2);
		jPanel16.setLayout(gridLayout8);
		jPanel17.setLayout(borderLayout12);
		jPanel18.setLayout(borderLayout9);
		borderLayout10.setVgap(6);
		borderLayout9.setHgap(6);
		jPanel18.setOpaque(false);
		jPanel18.setPreferredSize(new Dimension(738, 90));
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(2);
		jPanel5.setBackground(Color.lightGray);
		jPanel5.setOpaque(false);
		jPanel5.setPreferredSize(new Dimension(139, 60));
		jPanel10.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel10.setOpaque(false);
		jPanel12.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel12.setOpaque(false);
		jPanel13.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel13.setOpaque(false);
		jPanel11.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel11.setOpaque(false);
		jPanel17.setBorder(BorderFactory.createLineBorder(Color.black));
		jPanel17.setOpaque(false);
		gridLayout8.setColumns(0);
		gridLayout8.setHgap(2);
		gridLayout8.setRows(2);
		jPanel4.setOpaque(false);
		jPanel4.setPreferredSize(new Dimension(264, 40));
		jPanel14.setBorder(BorderFactory.createLineBorder(Color.black));
				jPanel14.setMinimumSize(new Dimension(20, 100));
				jPanel14.setOpaque(false);
				jPanel14.setPreferredSize(new Dimension(200, 100));
		// jButtonHelp and the other components used from here on are declared further down in the
		// class. All instance initializers run before the constructor body calls jbInit, so these
		// components already exist.
		jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonHelp_actionPerformed(e);
			}
		});
				jButtonStop.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonStop_actionPerformed(e);
					}
				});
				jPanel16.setMinimumSize(new Dimension(298, 80));
				jPanel16.setOpaque(false);
				jPanel16.setPreferredSize(new Dimension(298, 80));
				jPanel19.setLayout(borderLayout13);
				OnSearchFile.setMinimumSize(new Dimension(35, 20));
				OnSearchFile.setPreferredSize(new Dimension(80, 20));
				jPanel19.setOpaque(false);
				jPanel19.setPreferredSize(new Dimension(219, 30));
				HelpExamples.setText("Examples");
				HelpExamples.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						HelpExamples_actionPerformed(e);
					}
				});
				jPanel3.setOpaque(false);
				jSplitPane1.setOpaque(false);
				jPanel9.setOpaque(false);
				jPanel6.setOpaque(false);
				jPanel7.setOpaque(false);
				jPanel8.setOpaque(false);
				jScrollPane1.setOpaque(false);
				jPanel20.setLayout(gridLayout2);
				jLabelProgramCode.setBorder(BorderFactory.createLineBorder(Color.black));
				jLabelProgramCode.setBackground(colorsAndText.ColMiscButton);
				jLabelProgramCode.setHorizontalAlignment(SwingConstants.CENTER);
				jLabelProgramCode.setOpaque(true);			
				jLabelProgramCode.setVerticalAlignment(SwingConstants.BOTTOM);
				jCheckBoxShowNextLine.setOpaque(true);
				jCheckBoxShowNextLine.setBackground(colorsAndText.ColMiscButton);
				gridLayout2.setRows(2);
				jPanel20.setOpaque(false);
		jButtonExamples.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonExamples_actionPerformed(e);
			}
		});
		// The speed slider runs from 0 to 100 with ticks every 5 and 10, and it starts at 0.
		jSliderSpeed.setMajorTickSpacing(10);
		jSliderSpeed.setMinorTickSpacing(5);
		jSliderSpeed.setPaintTicks(true);
		jSliderSpeed.setMinimum(0);
		jSliderSpeed.setMaximum(100);
		jSliderSpeed.setBackground(colorsAndText.ColMiscButton);
		jSliderSpeed.setBorder(BorderFactory.createRaisedBevelBorder());
		jSliderSpeed.setValue(0);
		jCheckBoxShowValue.setOpaque(false);
		jCheckBoxShowValue.setSelected(true);
		Control.setFont(new java.awt.Font("Monospaced", 0,12));
		OptionsSizePlus.setText("Size +");
		OptionsSizePlus.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OptionsSizePlus_actionPerformed(e);
			}
		});
		OptionsSizeMinus.setText("Size -");
		OptionsSizeMinus.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OptionsSizeMinus_actionPerformed(e);
			}
		});
		OptionsFont.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OptionsFont_actionPerformed(e);
			}
		});
				OptionsBold.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						OptionsBold_actionPerformed(e);
					}
				});
				onCLS.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onCLS_actionPerformed(e);
					}
				});
				onCLStep.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onCLStep_actionPerformed(e);
					}
				});
				jLabel6.setBorder(BorderFactory.createLineBorder(Color.black));
				jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel6.setBackground(colorsAndText.ColMiscButton);
				jLabel6.setOpaque(true);
				jButtonRestControl.setText("reset");
				jButtonRestControl.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonRestControl_actionPerformed(e);
					}
				});
				jPanel15.setLayout(borderLayout14);
				jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jMenuItem1_actionPerformed(e);
					}
				});
				// Nests the panels. The split pane holds the editor with its toolbar on the left
				// and the control text with its options on the right. jPanel18, which holds the
				// address fields and the action buttons, sits at the top of the window.
				contentPane.add(jPanel9,  BorderLayout.CENTER);
		jPanel9.add(jSplitPane1, null);
		jPanel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jSliderSpeed, null);
		jPanel2.add(OnOpenAs, null);
		jPanel2.add(OnSaveAs, null);
		jPanel1.add(jPanel20, BorderLayout.WEST);
		jPanel20.add(jLabelProgramCode, null);
		jPanel20.add(jCheckBoxShowNextLine, null);
		jPanel10.add(m_ProgramSize, BorderLayout.SOUTH);
		jPanel10.add(jLabel4, BorderLayout.CENTER);
		jPanel14.add(jPanel12, null);
		jPanel14.add(jPanel10, null);
		jPanel11.add(m_StartAddress, BorderLayout.SOUTH);
		jPanel11.add(jLabel1, BorderLayout.CENTER);
		jPanel14.add(jPanel13, null);
		jPanel12.add(jLabel2, BorderLayout.CENTER);
		jPanel12.add(m_MemorySize, BorderLayout.SOUTH);
		jPanel14.add(jPanel11, null);
		jPanel13.add(m_ProgramCounter, BorderLayout.SOUTH);
		jPanel13.add(jLabel3, BorderLayout.CENTER);
		jPanel18.add(jPanel17, BorderLayout.CENTER);
		jPanel18.add(jPanel14, BorderLayout.WEST);
		jPanel16.add(OnCompile, null);
		jPanel16.add(OnRun, null);
		jPanel16.add(onCLS, null);
		jPanel16.add(jButtonStop, null);
		jPanel16.add(OnStatistics, null);
		jPanel16.add(OnCloseApp, null);
		jPanel16.add(OnLoad, null);
		jPanel16.add(OnStep, null);
		jPanel16.add(onCLStep, null);
		jPanel16.add(OnLineNumbers, null);
		jPanel16.add(jButtonHelp, null);
		jPanel16.add(jButtonExamples, null);
		jPanel17.add(jPanel16, BorderLayout.CENTER);
		jPanel17.add(jPanel19, BorderLayout.SOUTH);
		jPanel19.add(OnSearchFile, BorderLayout.EAST);
		
        // Editable, so a path can be typed in directly. FileNamegetText calls toString on the
        // selection, which works for both a StringClass entry and typed text.
        jComboBoxFileName.setEditable(true);
		
		jPanel19.add(jComboBoxFileName, BorderLayout.CENTER);
		jPanel4.add(ChangeControl, null);
		jPanel4.add(ControlLabel, null);
		jPanel4.add(ReplaceValues, null);
		jPanel4.add(ControlAddress, null);
		jPanel4.add(ShowMemAddress, null);
		jPanel4.add(jCheckBoxShowValue, null);
		jSplitPane1.add(jPanel3, JSplitPane.LEFT);
		jSplitPane1.add(jPanel8, JSplitPane.RIGHT);
		jPanel8.add(jScrollPane2, BorderLayout.CENTER);
		jPanel8.add(jPanel7, BorderLayout.NORTH);
		jScrollPane2.getViewport().add(Control, null);
		jPanel6.add(OnOpenControl, null);
		jPanel6.add(OnSaveControl, null);
		jPanel7.add(jPanel15, BorderLayout.SOUTH);
		jPanel15.add(jButtonRestControl, BorderLayout.EAST);
		jPanel15.add(jLabel6, BorderLayout.CENTER);
		contentPane.add(jPanel18,  BorderLayout.NORTH);
		jPanel7.add(jPanel5, BorderLayout.CENTER);
		jPanel7.add(jPanel6, BorderLayout.WEST);
		jPanel5.add(jPanel4, BorderLayout.CENTER);
		jPanel3.add(jScrollPane1,  BorderLayout.CENTER);
		jScrollPane1.getViewport().add(Edit1, null);
		jPanel3.add(jPanel1,  BorderLayout.NORTH);

		// The menus are created only here, after the buttons. Each create method stores its JMenu
		// in a field, and the color setup and extra option items below depend on those fields.
		menubar.add(createFileMenu());
		menubar.add(createBearbeiteMenu());
		menubar.add(createRunMenu());
		menubar.add(createOptionsMenu());
		menubar.add(createHelpMenu());
		setJMenuBar(menubar);

		
		contentPane.setBackground(colorsAndText.ColPanelButton);
		
		menubar.setBackground(colorsAndText.ColPanelButton);
		MenuFile.setBackground(colorsAndText.ColPanelButton);
		MenuRun.setBackground(colorsAndText.ColPanelButton);
		OptionsTitel.setBackground(colorsAndText.ColPanelButton);
		HelpTitel.setBackground(colorsAndText.ColPanelButton);

		OnCompile.setBackground(colorsAndText.ColMiscButton);
		OnLoad.setBackground(colorsAndText.ColMiscButton);
		OnRun.setBackground(colorsAndText.ColMiscButton);
		OnOpenAs.setBackground(colorsAndText.ColMiscButton);
		OnSaveAs.setBackground(colorsAndText.ColMiscButton);

		OnLineNumbers.setBackground(colorsAndText.ColFormatButton);
		jButtonHelp.setBackground(colorsAndText.ColHelpButton);
		jButtonExamples.setBackground(colorsAndText.ColHelpButton);
		jButtonStop.setBackground(colorsAndText.ColFormatButton);
		onCLS.setBackground(colorsAndText.ColCLSButton);
		onCLStep.setBackground(colorsAndText.ColCLSButton);
		OnStatistics.setBackground(colorsAndText.ColHelpButton);
		OnCloseApp.setBackground(colorsAndText.ColExitButton);
		OnSearchFile.setBackground(colorsAndText.ColMiscButton);
		OnStep.setBackground(colorsAndText.ColMiscButton);
		OnOpenControl.setBackground(colorsAndText.ColMiscButton);
		OnSaveControl.setBackground(colorsAndText.ColMiscButton);
 
		Edit1.setBackground(colorsAndText.ColPanelButton);
		Control.setBackground(colorsAndText.ColPanelButton);

		// OptionsTitel exists only after createOptionsMenu has run, so the size and font items are
		// added after the format and language entries.
		OptionsTitel.addSeparator();
		OptionsTitel.add(OptionsSizePlus);
		OptionsTitel.add(OptionsSizeMinus);
		OptionsTitel.add(OptionsSize);
		OptionsTitel.addSeparator();
		OptionsTitel.add(OptionsFont);
		OptionsTitel.add(OptionsBold);
		setCtrlAccelerator(OptionsSizePlus,'.');
		setCtrlAccelerator(OptionsSizeMinus,',');
		setCtrlAccelerator(OptionsFont,'F');
		setCtrlAccelerator(OptionsBold,'B');
		setCtrlAccelerator(jMenuItem1,'I' );

		// Applies the default font, optionsFont[3] and optionsSize[4] (Monospaced at size 12), and
		// writes the current choices into the option item texts.
		setFonts();
		jSplitPane1.setDividerLocation(519);

		OptionsTitel.addSeparator();
		OptionsTitel.add(jMenuItem1);
		
		// Attached after every setText of jbInit, so building the frame leaves no undoable edits.
		// The constructor's later setText on Edit1 is recorded and can be undone.
		Edit1.getDocument().addUndoableEditListener(undomanager);
		undomanager.setLimit(1000);
		
	}
	//Overridden so we can exit when window is closed
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// super.processWindowEvent delivers the closing event to the listener added in jbInit
		// first, so OnCloseApp saves the state before this exit check.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}

	JMenu MenuFile;
	JMenuItem MenuFileSearch;
	JMenuItem MenuFileSearchOpen;
	JMenuItem MenuFileOpen;
	JMenuItem MenuFileSave;
	JMenuItem MenuFileOpenCtl;
	JMenuItem MenuFileSaveCtl;
	JMenuItem MenuFileExit;

	JMenu MenuBearbeite;
	JMenuItem MenuBearbeiteUndo;
	JMenuItem MenuBearbeiteRedo;
	
	JMenu MenuRun;
	JMenuItem MenuRunCompile;
	JMenuItem MenuRunLoad;
	JMenuItem MenuRunStep;
	JMenuItem MenuRunRun;
	JMenuItem MenuRunStats;

	JMenu OptionsTitel;
	JMenuItem OptionsFormat;
	JMenuItem OptionsFormatAll;
	JMenuItem OptionsEnglish;
	JMenuItem OptionsGerman;

	JMenu HelpTitel;
	JMenuItem HelpHelp;
	JMenuItem HelpAbout;
	
	/**
	 * Builds the File menu. Search + Open is the only item that picks a file and then loads both
	 * the program and its .ctl file in one step.
	 */
	private JMenu createFileMenu() {

		MenuFile = new JMenu("File");
		MenuFile.setMnemonic('F');
		
		// File Menu
		MenuFileSearch = new JMenuItem("Search Program", KeyEvent.VK_H );
		setCtrlAccelerator(MenuFileSearch, 'H');
		MenuFileSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnSearchFile_actionPerformed(e);
			}
		});
		MenuFile.add(MenuFileSearch);
		MenuFileSearchOpen = new JMenuItem("Search + Open Program");
		MenuFileSearchOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SearchAndOpen();
			}
		});
		MenuFile.add(MenuFileSearchOpen);
		MenuFile.addSeparator();
		MenuFileOpen = new JMenuItem("Open Program",KeyEvent.VK_O);
		setCtrlAccelerator(MenuFileOpen,'O');
		MenuFileOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOpenAs_actionPerformed(e);
			}
		});
		MenuFile.add(MenuFileOpen);
		MenuFileSave = new JMenuItem("Save Program", KeyEvent.VK_S);
		setCtrlAccelerator(MenuFileSave, 'S');
		MenuFileSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnSaveAs_actionPerformed(e);
			}
		});
		MenuFile.add(MenuFileSave);
		MenuFile.addSeparator();
		MenuFileOpenCtl = new JMenuItem("Open .ctl");
		MenuFileOpenCtl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOpenControl_actionPerformed(e);
			}
		});
		MenuFile.add(MenuFileOpenCtl);
		MenuFileSaveCtl = new JMenuItem("Save .ctl");
		MenuFileSaveCtl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnSaveControl_actionPerformed(e);
			}
		});
		MenuFile.add(MenuFileSaveCtl);
		MenuFile.addSeparator();
		MenuFileExit = new JMenuItem("Exit", KeyEvent.VK_F9);
		setCtrlAccelerator(MenuFileExit, 'Q');
		MenuFileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCloseApp_actionPerformed(e);
			}
		});
		MenuFile.add(MenuFileExit);
		MenuFileSearch.setOpaque(false);
		MenuFileSearchOpen.setOpaque(false);
		MenuFileOpen.setOpaque(false);
		MenuFileSave.setOpaque(false);
		MenuFileOpenCtl.setRequestFocusEnabled(false);
		MenuFileSaveCtl.setOpaque(false);
		MenuFileExit.setOpaque(false);
		
		return MenuFile;
	}

	/**
	 * Undo and redo act on undomanager, which only follows Edit1, so edits in the control pane
	 * can't be undone.
	 */
	private JMenu createBearbeiteMenu() {
		MenuBearbeite = new JMenu("Bearbeite");
		MenuBearbeite.setOpaque(false);
		MenuBearbeite.setMnemonic('B');
		
		// Bearbeite Menu
		MenuBearbeiteUndo = new JMenuItem("Undo", KeyEvent.VK_Z);
		setCtrlAccelerator(MenuBearbeiteUndo, 'Z');
	    MenuBearbeiteUndo.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	OnUndo_actionPerformed(e);
	      }
	    });
		MenuBearbeite.add(MenuBearbeiteUndo);
		MenuBearbeiteRedo = new JMenuItem("Redo", KeyEvent.VK_Y);
		setCtrlAccelerator(MenuBearbeiteRedo, 'Y');
	    MenuBearbeiteRedo.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        OnRedo_actionPerformed(e);
	      }
	    });
		MenuBearbeite.add(MenuBearbeiteRedo);
		MenuBearbeite.addSeparator();
		
		return MenuBearbeite;
	}

	/**
	 * Compile, Load, Step and Run use the plain keys F5 to F8, without Ctrl.
	 */
	private JMenu createRunMenu() {
		MenuRun = new JMenu("Run");
		MenuRun.setOpaque(false);
		MenuRun.setMnemonic('R');
		
		// Run Menu
		MenuRunCompile = new JMenuItem("Compile", KeyEvent.VK_C);
		MenuRunCompile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,false));
		MenuRunCompile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCompile_actionPerformed(e);
			}
		});
		MenuRun.add(MenuRunCompile);
		MenuRun.addSeparator();
		MenuRunLoad = new JMenuItem("Load",KeyEvent.VK_L);
		MenuRunLoad.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0,false));
		MenuRunLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnLoad_actionPerformed(e);
			}
		});
		MenuRun.add(MenuRunLoad);
		MenuRun.addSeparator();
		MenuRunStep = new JMenuItem("Step",KeyEvent.VK_P);
		MenuRunStep.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0,false));
		MenuRunStep.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnStep_actionPerformed(e);
			}
		});
		MenuRun.add(MenuRunStep);
		MenuRunRun = new JMenuItem("Run",KeyEvent.VK_R);
		MenuRunRun.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0,false));
		MenuRunRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnRun_actionPerformed(e);
			}
		});
		MenuRun.add(MenuRunRun);
		MenuRun.addSeparator();
		MenuRunStats = new JMenuItem("Stats", KeyEvent.VK_T);
		setCtrlAccelerator(MenuRunStats, 'T');
		MenuRunStats.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnStatistics_actionPerformed(e);
			}
		});
		MenuRun.add(MenuRunStats);

		return MenuRun;
	}

	/**
	 * Format Lines asks before each of its two steps. Format All runs both steps without asking
	 * and puts the caret back afterwards.
	 */
	private JMenu createOptionsMenu() {
		OptionsTitel = new JMenu("Options");
		OptionsTitel.setMnemonic('O');

		// Options Menu
		OptionsFormat = new JMenuItem("Format Lines", KeyEvent.VK_L);
		setCtrlAccelerator(OptionsFormat, 'L');
		OptionsFormat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnLineNumbers_actionPerformed(e);
			}
		});
		OptionsTitel.add(OptionsFormat);
		OptionsFormatAll = new JMenuItem("Format All", KeyEvent.VK_K);
		setCtrlAccelerator(OptionsFormatAll,'K');
		OptionsFormatAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnLineNumbers_actionPerformedAll(e);
			}
		});
		OptionsTitel.add(OptionsFormatAll);
		OptionsEnglish = new JMenuItem("English", KeyEvent.VK_E );
		setCtrlAccelerator(OptionsEnglish,'E');
		OptionsEnglish.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OptionsEnglish_actionPerformed(e);
			}
		});
		OptionsTitel.add(OptionsEnglish);
		OptionsGerman = new JMenuItem("German", KeyEvent.VK_G);
		setCtrlAccelerator(OptionsGerman,'G');
		OptionsGerman.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OptionsGerman_actionPerformed(e);
			}
		});
		OptionsTitel.add(OptionsGerman);
		
		return OptionsTitel;
	}

	/**
	 * HelpExamples is a field whose listener was set in jbInit, so it is complete when it is added
	 * here.
	 */
	private JMenu createHelpMenu() {

		HelpTitel = new JMenu("Help");
		HelpTitel.setMnemonic('H');

		// Help Menu
		HelpHelp = new JMenuItem("Help");
		HelpHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpHelp();
			}
		});
		HelpTitel.add(HelpHelp);
		HelpTitel.add(HelpExamples);
		HelpAbout = new JMenuItem("About");
		HelpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpAbout();
			}
		});
		HelpTitel.addSeparator();
		HelpTitel.add(HelpAbout);
		
		return HelpTitel;
	}

	// ctrl + key as menuItem shortcut
	private void setCtrlAccelerator(JMenuItem mi, char acc) {
		// The char widens to the int key-code overload of KeyStroke.getKeyStroke. Uppercase
		// letters, ',' and '.' therefore coincide with VK_O, VK_COMMA, VK_PERIOD and the like,
		// while a lowercase letter would name a different key code.
		KeyStroke ks = KeyStroke.getKeyStroke(acc,
				InputEvent.CTRL_MASK);
		mi.setAccelerator(ks);
	}

	/**
	 * Only puts the chosen absolute path at the front of the file-name list; no file is read.
	 * Cancelling the dialog changes nothing.
	 */
	void OnSearchFile_actionPerformed(ActionEvent e) {
		int returnVal = fc.showOpenDialog(this);
		File selectedFile = null;
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			selectedFile = fc.getSelectedFile();
			FileNamesetText(selectedFile.getAbsolutePath());
		}
	}

	/**
	 * Adds text, sorts all entries case-insensitively through StringClass.compareTo, drops any
	 * entry that exactly equals the one before it, and selects the entry equal to text. Two
	 * entries that differ only in case both stay, because the duplicate test uses
	 * String.compareTo, which is case-sensitive. Blank text is ignored.
	 */
	void FileNamesetTextx(String text) {
		if (text.trim().compareTo("") != 0) {
			jComboBoxFileName.addItem(new StringClass(text));
			int itemCount = jComboBoxFileName.getItemCount();
			// With one entry there is nothing to sort or deduplicate.
			if (itemCount <= 1)
				return;
			StringClass[] names = new StringClass[itemCount];
			for (int i = 0; i < itemCount; i++)
				names[i] = jComboBoxFileName.getItemAt(i);
			Arrays.sort(names);
			jComboBoxFileName.removeAllItems();
			String lastText="";
			int indexText = 0;
			int j = 0;
			for (int i = 0; i < itemCount; i++) {
				if (names[i].toString().compareTo(lastText) != 0) {
					if (names[i].toString().compareTo(text) == 0) {
						indexText=j;
					}
					lastText = names[i].toString();
					jComboBoxFileName.addItem(names[i]);
					j++;
				}
			}
			jComboBoxFileName.setSelectedIndex(indexText);
		}
	}
	
	/**
	 * Keeps a most-recent-first list. text becomes entry 0 and is selected, and the earlier
	 * entries follow in their old order with any exact copy of text dropped. Example: entries [b,
	 * a] with text a give [a, b], and text c gives [c, b, a]. Blank text is ignored.
	 */
	void FileNamesetText(String text) {
		if (text.trim().compareTo("") != 0) {
			StringClass newText=new StringClass(text);
			if (jComboBoxFileName.getItemCount() == 0) {
				jComboBoxFileName.addItem(newText);
				return;
			}
			int itemCount = jComboBoxFileName.getItemCount();
			StringClass[] names = new StringClass[itemCount];
			for (int i = 0; i < itemCount; i++)
				names[i] = jComboBoxFileName.getItemAt(i);
			jComboBoxFileName.removeAllItems();
			jComboBoxFileName.addItem(newText);
			for (int i = 0; i < itemCount; i++) {
				if (names[i].toString().compareTo(text) != 0)
					jComboBoxFileName.addItem(names[i]);
				// The break follows the handling of old entry 18, so at most 19 old entries are
				// kept and the list never holds more than 20.
				if (i >= 18)
					break;
			}
			jComboBoxFileName.setSelectedIndex(0);
			// The popup shows every entry without a scroll bar.
			jComboBoxFileName.setMaximumRowCount(jComboBoxFileName.getItemCount());
		}
	}
	
	/**
	 * Wraps a path so the combo box has a typed element. compareTo ignores case, and toString
	 * returns the text that FileNamegetText and the duplicate tests read.
	 */
	class StringClass implements Comparable<Object> {
		String text;
		
		StringClass (String s) {
			text=s;
		}
		
		void add (String s) {
			text=s;
		}
		
		@Override
		public String toString() {
			return text;
		}

		public int compareTo(Object t) {
			// An argument that is not a StringClass raises ClassCastException.
			return text.compareToIgnoreCase(((StringClass) t).toString());
		}
		
	}

	/**
	 * Static because GetCtlFileName and the initializer of m_FileName use it. Returns the selected
	 * or typed entry, or an empty string when the list is empty.
	 */
	static String FileNamegetText() {
		if (jComboBoxFileName.getItemCount() >= 1)
			return jComboBoxFileName.getSelectedItem().toString();
		else
			return "";
	}
	
	/**
	 * Lets the user pick a file, makes it the current name, loads it into the editor and loads the
	 * .ctl file with the same base name into the control pane. If the .ctl file is missing, Open
	 * shows a warning and returns the empty fallback, which leaves the control pane empty.
	 */
	void SearchAndOpen() {
		int returnVal = fc.showOpenDialog(this);
		File selectedFile = null;
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			selectedFile = fc.getSelectedFile();
			FileNamesetText(selectedFile.getAbsolutePath());
			m_editText = "";
			m_FileName = FileNamegetText();
			m_editText = Open(m_FileName, m_editText);
			Edit1.setText(m_editText);
			setTitle("3 Address Assembler - " + m_FileName);
			m_ControlText = "";
			String name=GetCtlFileName(".ctl");
			m_ControlText=Open(name, m_ControlText);
			Control.setText(m_ControlText);
		}
	}

	/**
	 * Makes the current name end in .asm and moves it to the front: prog.asm stays prog.asm and
	 * prog becomes prog.asm. The bare name .asm has length 4, fails the length test in
	 * GetCtlFileName and becomes .asm.asm.
	 */
	void TestFileNameExtension() {
		FileNamesetText(GetCtlFileName(".asm"));
	}
	
	/**
	 * Reads the file named in the combo box after the .asm check. If the file can't be read, Open
	 * shows a message and returns the empty fallback, so the editor is cleared.
	 */
	void OnOpenAs_actionPerformed(ActionEvent e) {
		TestFileNameExtension();
		m_editText = "";
		m_FileName = FileNamegetText();
		m_editText = Open(m_FileName, m_editText);
		Edit1.setText(m_editText);
		setTitle("3 Address Assembler - " + m_FileName);
	}

	/**
	 * Writes the editor text under the .asm name. Save asks first when the file already exists.
	 */
	void OnSaveAs_actionPerformed(ActionEvent e) {
		TestFileNameExtension();
		m_editText = Edit1.getText();
		m_FileName = FileNamegetText();
		Save(m_FileName, m_editText);
	}

	/**
	 * The .asm check runs first, so GetCtlFileName derives the .ctl name from a name that ends in
	 * .asm. The pane update is queued on the event thread, and it also replaces the yellow run
	 * color with the panel color.
	 */
	void OnOpenControl_actionPerformed(ActionEvent e) {
		TestFileNameExtension();
		m_ControlText = "";
		String name=GetCtlFileName(".ctl");
		m_ControlText=Open(name, m_ControlText);
		SwingUtilities.invokeLater(new Runnable() {public void run(){
			Control.setText(m_ControlText);
			Control.setBackground(colorsAndText.ColPanelButton);
	    }});
	}

	/**
	 * Saves the control pane as it is, including the values that AnalyseAndSetControl has written
	 * into it, under the .ctl name.
	 */
	void OnSaveControl_actionPerformed(ActionEvent e) {
		TestFileNameExtension();
		m_FileName = FileNamegetText();
		String file = GetCtlFileName(".ctl");
		String Text = Control.getText();
		Save(file, Text);
	}

	/**
	 * Static; its dialogs have no parent window. Any answer but Yes to the overwrite question
	 * leaves the file untouched. The finally block closes the writer even when the write fails,
	 * and an IOException is shown in an error dialog instead of being thrown.
	 */
	static void Save(String file, String Text) {
		File f = new File(file);
		if (f.exists()) {
			int n = JOptionPane.showConfirmDialog(
                null, colorsAndText.messages.getString("DADFile")+"\n\""+f.getPath()+"\"\n"+colorsAndText.messages.getString("DADExists")+"\"\n"+
                colorsAndText.messages.getString("DADReally"),colorsAndText.messages.getString("DADOverwrite"),JOptionPane.YES_NO_OPTION);
			if (n != JOptionPane.YES_OPTION) {
				return;
			}
		}
		try {
			BufferedWriter out=new BufferedWriter(new FileWriter(file));
			try {
				out.write(Text);
			} finally {
				out.close();
			}
		} catch (IOException excep) {
			JOptionPane.showMessageDialog(null, excep.toString(), colorsAndText.messages.getString("DADFileErr"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Reads the whole file line by line and ends every line with one '\n'. A file with CR LF
	 * endings, or without a final newline, therefore comes back normalized: a\r\nb gives a\nb\n. A
	 * missing path, a directory, an unreadable file or a read error shows a dialog and returns
	 * FallBack unchanged.
	 */
	String Open(String file, String FallBack) {
		File f = new File(file);
		if (f.exists() && !f.isDirectory() && f.canRead()) {
			try {
				BufferedReader datei = new BufferedReader(new FileReader(
						file));
				try {
					String Text="";
					String line;
					while ((line=datei.readLine())!=null) {
						Text+=line+"\n";
					}
					return Text;
				} finally {
					datei.close();
				}
			} catch (IOException excep) {
				JOptionPane.showMessageDialog(null, excep.toString(),
						"File Error", JOptionPane.ERROR_MESSAGE);
				return FallBack;
			}
		} else {
			JOptionPane.showMessageDialog(null, colorsAndText.messages.getString("DADFile")+"\n\"" + f.getPath()
					+ "\"\n"+colorsAndText.messages.getString("DADNEx"), colorsAndText.messages.getString("DADOpenWarn"),
					JOptionPane.ERROR_MESSAGE);
			return FallBack;
		}
	}

	/**
	 * Records each document edit of Edit1 with addEdit; undo and redo then step through these
	 * edits.
	 */
	class MyUndoManager extends UndoManager {
		private static final long serialVersionUID = -7417710215885999743L;

		@Override
		public void undoableEditHappened( UndoableEditEvent e ) {
			  addEdit(e.getEdit());
		}

	}
	
	// undo the last edit in the editor
	  void OnUndo_actionPerformed(ActionEvent e) {
		    // Focus goes back to the editor in either case, so typing can continue.
		    if (undomanager.canUndo()) {
		    	undomanager.undo();
			  }
		    else {
		      System.out.println("Cannot undo");
		    }
		    Edit1.requestFocus();
	  }

	  // "redo" the last "undone" edit.
	  void OnRedo_actionPerformed(ActionEvent e) {
	    if (undomanager.canRedo()) {
	    	undomanager.redo();
		}
	    else {
	      System.out.println("Cannot redo");
	    }
	    Edit1.requestFocus();
	  }
	  

	/**
	 * Passes the m_editText field, but FormatLines works from Edit1's current text and uses the
	 * parameter only as a local variable.
	 */
	void OnLineNumbers_actionPerformed(ActionEvent e) {
		FormatLines(m_editText,true);
	}

	void OnLineNumbers_actionPerformedAll(ActionEvent e) {
		FormatLines(m_editText,false);
	}

	/**
	 * Indexes 1 and 2 select the language in colorsAndText, and setText then relabels this frame.
	 */
	void OptionsEnglish_actionPerformed(ActionEvent e) {
		lan.setColorsAndText(1);
		lan.setText(this);
	}
	
	void OptionsGerman_actionPerformed(ActionEvent e) {
		lan.setColorsAndText(2);
		lan.setText(this);
	}
	 
	// marks the caret position while the text is reformatted
	private final char compChar=(char)1;

	/**
	 * Reformats Edit1 in up to three passes. The first strips leading blanks, tabs and digits from
	 * each line, the second aligns a leading label into a 10-column field, and the third puts a
	 * right-aligned number in front of each line. With ask true, each of the last two passes needs
	 * a Yes. The parameter m_editText shadows the field, so the assignments here change only the
	 * local copy while Edit1 receives the results.
	 */
	void FormatLines(String m_editText, boolean ask) {
		// An empty editor is left alone; the code below reads charAt(0).
		if (Edit1.getText().length()==0)
			return;
		int caret=Edit1.getCaretPosition();
		StringBuffer buff=new StringBuffer(Edit1.getText());
		char caretChar=' ';
		// Only Format All remembers the character under the caret.
		if (!ask&&caret<Edit1.getText().length()) {
			caretChar=buff.charAt(caret);
		}
		
		// remove leading blanks and line numbers
		int From = 0;
		int LineCount = 0;
		if (buff.length()>0)
			LineCount++;
		int ch = buff.charAt(From);
		int caretLine=0;
		int caretCol=0;
		while (From < buff.length()) {
			ch=buff.charAt(From);
			int cc=0;
			// Every space, tab, digit or char 1 at the start of a line is deleted. A numbered line
			// such as "12  x con 5" therefore becomes "x con 5", and a line that starts with a
			// number value loses it too. A char 1 met here records its column and line.
			while (ch == ' ' || ch == '\t' || ch==compChar || ch>='0'&&ch<='9') {
				cc++;
				buff.deleteCharAt(From);
				if (ch==compChar) {
					caretCol=cc;
					caretLine=LineCount;
				}
				if (From < buff.length()) 
					ch=buff.charAt(From);
				else
					break;
			}
			// empty line
			if (ch == '\n') {
				From++;
			}
			// Zeilenende finden
			else {
				// Otherwise the scan moves over the rest of the line and stops just after its
				// newline.
				while (From < buff.length()) {
					if (ch == '\n') {
						break;
					}
					ch = buff.charAt(From++);
				} // Zeilenende?
			}
			LineCount++;
		} // Ende: Zeilenende gefunden
		m_editText = buff.toString();
		Edit1.setText(m_editText);
		// Capacity estimate only: ten pad columns per line plus the current text.
		buff = new StringBuffer(LineCount*10+Edit1.getText().length());
		int n = JOptionPane.YES_OPTION;
		// Format Lines shows the line count and asks before aligning; Format All goes straight on.
		if (ask) {
			n = JOptionPane.showConfirmDialog(null, LineCount+" "+colorsAndText.messages.getString("DADLinF")+"\n"+
			colorsAndText.messages.getString("DADInd"),colorsAndText.messages.getString("DADLnNr"),JOptionPane.YES_NO_OPTION);
		}
		if (n == JOptionPane.YES_OPTION) {
			From = 0; LineCount = 0;
			if (m_editText.length()>0)
				LineCount++;
			char c;
			while (From < m_editText.length()) {
				// read next label or name
				c = m_editText.charAt(From);
				// ReadName sets the shared Token. Only a plain name counts as a label here: a
				// keyword such as goto or if gets its own token and is treated as a statement
				// start.
				int nameTo = ReadName(From, m_editText);
				if (Token == TokenName) {
					// the label is written first and padded to 10 columns
					for (int i = From; i < nameTo; i++) {
						buff.append(m_editText.charAt(i));
					}
					// Pads the label field to 10 columns. For label loop at From 0, nameTo is 4,
					// this loop adds 5 blanks and the next line adds one more, so the statement
					// starts in column 10. A label of 10 or more characters gets only the single
					// blank.
					for (int i = 1; i < 10 + From - nameTo; i++) {
						buff.append(' ');
					}
					buff.append(' ');
					From = nameTo;
					// Leerzeichen ueberspringen
					while (From < m_editText.length()) {
						c = m_editText.charAt(From++);
						if (c != ' ' && c != '\t') {
							break;
						}
					}
					// A label at the very end of the text ends the pass.
					if (From >= m_editText.length()) {
						break;
					}
					From--;
				} else {
					// A line without a label gets the same 10 blanks in front of its statement.
					for (int i = 0; i < 10; i++) {
						buff.append(' ');
					}
				}
				if (From >= m_editText.length())
					break;
				// An empty line, or a label that stands alone, keeps its newline here.
				if (c == '\n') {
					From++;
					buff.append(c);
				}
				// Zeilenende finden und einfuegen
				while (c != '\n' && From < m_editText.length()) {
					c = m_editText.charAt(From++);
					buff.append(c);
				} // Zeilenende?
				if (From >= m_editText.length())
					break;
				LineCount++;
			} // Ende: Zeilenende gefunden
			// nun steht der LineCounter richtig
			m_editText = buff.toString();
			Edit1.setText(m_editText);
		}

		n = JOptionPane.YES_OPTION;
		if (ask) {
			n = JOptionPane.showConfirmDialog(null, LineCount+" "+colorsAndText.messages.getString("DADLinF")+"\n"+
		            colorsAndText.messages.getString("DADNrLn"), colorsAndText.messages.getString("DADLnRep"),JOptionPane.YES_NO_OPTION);
		}
		if (n == JOptionPane.YES_OPTION) {
			// nun ueber den gesamten Text gehen und Ouput aufbauen! 
			int numberSize = 1;
			if (LineCount < 10)
				numberSize = 1;
			else if (LineCount < 100)
				numberSize = 2;
			else if (LineCount < 1000)
				numberSize = 3;
			else if (LineCount < 10000)
				numberSize = 4;
			else
				numberSize = 5;

			// Zahlen dazu fuegen
			From = 0; LineCount = 0;
			String nTxt="";
			buff=new StringBuffer(LineCount*(numberSize+1)+Edit1.getText().length());
			if (m_editText.length()>0)
				LineCount++;
			char c;
			while (From < m_editText.length()) {
				nTxt = "";
				String LineCountString=Integer.toString(LineCount);
				while (nTxt.length() < numberSize-LineCountString.length()) {
					nTxt += ' ';
				}
				nTxt += LineCount;
				nTxt += ' ';
				buff.append(nTxt);
				c = m_editText.charAt(From);
				if (c == '\n') {
					From++;
					buff.append(c);
				}
				// Zeilenende finden und einfuegen
				while (c != '\n' && From < m_editText.length()) {
					c = m_editText.charAt(From++);
					buff.append(c);
				} // Zeilenende?
				// Only a copied newline advances the count, so each line gets the next number.
				if (c == '\n') {
					LineCount++;
				}
				// LineCount is the actual value for the next number added to a nTxt!
			} // Ende: Zeilenende gefunden
			// If no char 1 was met while stripping, the first char 1 in the result is replaced by
			// the saved caret character and its offset becomes the caret. Otherwise the caret goes
			// to the recorded column.
			if (caretLine<=0) {
				for (int i=0; i<buff.length(); i++) {
					if (buff.charAt(i)==compChar) {
						buff.setCharAt(i,caretChar);
						caret=i;
						break;
					}
				}
			}
			else {
				m_editText = buff.toString();
				Edit1.setText(m_editText);
				Edit1.setCaretPosition(caretCol);
			}
			m_editText = buff.toString();
			Edit1.setText(m_editText);
			// For Format All the caret is clamped into the new text: an offset past the end
			// becomes the last index, and an empty text gives 0.
			if (!ask) {
				caret=caret<Edit1.getText().length()?caret:Edit1.getText().length()-1;
				if (caret<0) caret=0;
				Edit1.setCaretPosition(caret);
				System.out.println("caret="+caret);
			}
		}
	}

	/**
	 * Runs one compiler phase over the whole text. The counters are reset, then GetNextLine is
	 * called from offset 0 until the scanner, or a No in errorEnd, sets Token to TokenEof.
	 */
	void GetAllLines(int phase) {
		InitGlobalCounts(phase);

		int from=0;
		while (Token != TokenEof) {
			from=GetNextLine(from);
		}
	}

	void OnCompile_actionPerformed(ActionEvent e) {
		compileProgram(true);
	}
	
	/**
	 * Compiles Edit1's text in four passes. Phase 1 only counts lines, cells and named entries.
	 * The arrays are then sized from those counts; phase 2 records names, operators and prefix
	 * counts, the sorted name table is checked for duplicates, phase 3 fills constant values and
	 * phase 4 resolves operands. Any phase-1 error ends the compile with noErrorDetected false and
	 * nothing allocated. askMe false skips the confirmation after a clean phase 1.
	 */
	void compileProgram(boolean askMe) {
		m_editText = Edit1.getText();
		// Clearing Memory, Instructions and ProgramSize means that no old program can be loaded
		// after a failed compile. The device addresses are reset because phase 2 sets them again
		// from the names it finds.
		Memory = null;
		Instructions = null;
		ProgramSize = 0;

		ROBOTERadr = -1;
		INPUTadr = -1;
		OUTPUTadr = -1;
		PLOTTERadr = -1;
		DISPATCHadr = -1;
		WAITadr = -1;
		NOTIFYadr = -1;
		KEYadr = -1;
		STACKadr = -1;
		
		// A running program is stopped first, before the arrays it works with are replaced.
		if (ExecutingProgram != null) {
			ExecutingProgram.killMe();
			ExecutingProgram = null;
		}
		GetAllLines(1);
		if (errorCount != 0) {
			JOptionPane.showMessageDialog(null, LineCount+" "+colorsAndText.messages.getString("DADLns")+", "+
					InstructionCount+" "+colorsAndText.messages.getString("DADInstr")+", "+compConstCount+" "+
					colorsAndText.messages.getString("DADCompCon")+"\n"+
					colorsAndText.messages.getString("DADSorry")+", "+errorCount+" "+colorsAndText.messages.getString("DADSyntErr")+"\n"+
					colorsAndText.messages.getString("DADNoCode"), colorsAndText.messages.getString("ExecErrorReport"), JOptionPane.ERROR_MESSAGE);
			noErrorDetected=false;
			return;
		}
		if (StopCompiling == 1) {
			noErrorDetected=false;
			return;
		}
		// Answering No here leaves Instructions null and ProgramSize 0, so a later Load refuses to
		// start.
		if (askMe) {
			if (JOptionPane.showConfirmDialog(null, 
					LineCount+" "+colorsAndText.messages.getString("DADLns")+", "+InstructionCount+" "+colorsAndText.messages.getString("DADInstr")+", "+
					compConstCount+" "+colorsAndText.messages.getString("DADCompCon")+"\n"+colorsAndText.messages.getString("DADCongr")+"\n"+colorsAndText.messages.getString("DADCont"), 
					colorsAndText.messages.getString("DADNoErr"), JOptionPane.YES_NO_OPTION)
					== JOptionPane.NO_OPTION) {
				return;
				}
			}
		// Sized from the phase-1 counts, so phases 2 to 4 must step InstructionCount and
		// compConstCount exactly as phase 1 did.
		Instructions = new InstructionType[InstructionCount];
		for (int i = 0; i < InstructionCount; i++) {
			Instructions[i] = new InstructionType();
		}
		// NumberOfInstr keeps this count as the bound that AnalyseAndSetControl checks against.
		NumberOfInstr = InstructionCount;
		// Both arrays hold the same InstructionType objects. sortList reorders only
		// CompilerConstantsSort, so a value written through CompilerConstants[compConstCount-1] in
		// phase 3 is also seen through the sorted array and its binary search.
		CompilerConstants = new InstructionType[compConstCount];
		CompilerConstantsSort=new InstructionType[compConstCount];
		for (int i = 0; i < compConstCount; i++) {
			CompilerConstantsSort[i]=(CompilerConstants[i] = new InstructionType());
		}
		// Phase 2 fills in names, operators and prefix counts, and gives each table entry its name
		// and cell address.
		GetAllLines(2);
		// Sorting must come before phase 3, whose name lookups use the binary search. sortListTest
		// reports names that are defined twice and clears noErrorDetected, but the compile
		// continues.
		sortList();
		noErrorDetected=sortListTest();
		// Phase 3 computes constant values and phase 4 resolves every operand, so a name may be
		// used before the line that defines it.
		GetAllLines(3);

		GetAllLines(4);

		// Debug switch that shows each compiled cell in its own dialog.
		if (DebugInstructions)
			for (int i = 0; i < Instructions.length; i++) {
				JOptionPane.showMessageDialog(null, "Name:      "
						+ Instructions[i].Name + "\n" + "TextValue: "
						+ Instructions[i].TextValue + "\n" + "NameValue: "
						+ Instructions[i].NameValue + "\n" + "Operator:  "
						+ Instructions[i].Operator + "\n" + "operand1:  "
						+ Instructions[i].operand1 + "\n" + "operand2:  "
						+ Instructions[i].operand2 + "\n" + "operand3:  "
						+ Instructions[i].operand3 + "\n" + "refcount1: "
						+ Instructions[i].refcount1 + "\n" + "refcount2: "
						+ Instructions[i].refcount2 + "\n" + "refcount3: "
						+ Instructions[i].refcount3+ "\n" + "line:      "
						+ Instructions[i].line, "debug Instructions", JOptionPane.PLAIN_MESSAGE);
			}

		// The size shown is the number of cells, data and string cells included.
		m_ProgramSize.setText(Integer.toString(InstructionCount));
		ProgramSize=InstructionCount;
		// A memory size that is not a number, or lies outside 1 to 10,000,000, is replaced with
		// 1000. The start address and program counter fields are reset for the new program.
		try {
		long n=Long.parseLong(m_MemorySize.getText());
		if (n<=0 || n>10000000)
			m_MemorySize.setText("1000");	
		} catch(Exception emem) {
			m_MemorySize.setText("1000");				
		}
		m_StartAddress.setText("0");
		m_ProgramCounter.setText("0");
	}

	/**
	 * Called at the start of each phase so that every pass counts from zero; CompilerPhase tells
	 * GetNextLine and its helpers what to record.
	 */
	void InitGlobalCounts(int i) {
		CompilerPhase = i;
		InstructionCount = 0;
		LineCount = 0;
		errorCount = 0;
		StopCompiling = 0;
		Token = NoToken;
		compConstCount = 0;
	}

	// ----------------------------------------------------------------------------------
	// Compile
	// ----------------------------------------------------------------------------------
	int CompilerPhase;
	/**
	 * Number of cells counted so far in the current phase. InstructionCount-1 is the index of the
	 * cell being compiled, and every set helper writes there.
	 */
	int InstructionCount;
	/**
	 * Source lines read so far. It is used in messages and stored in each cell's line field.
	 */
	int LineCount;
	/**
	 * Errors counted by errorEnd in the current phase; compileProgram stops after phase 1 unless
	 * this is 0.
	 */
	int errorCount;
	int StopCompiling;
	/**
	 * Name-table entries, one for each line whose first token is a name; the phase-1 total sizes
	 * CompilerConstants.
	 */
	int compConstCount;
	/**
	 * Static kind of the last scanned token. Each Read method sets it as a side effect, and
	 * callers test it right after the call. TokenIntegerType records the base of the last integer
	 * literal in the same way.
	 */
	static int Token;
	static int TokenIntegerType=0;
	/**
	 * Value of the last integer literal, character literal or first string character read by
	 * ReadVal, and of the last double read by InputDouble.
	 */
	long IntValue; 
	double DoubleValue;
	String TextValue; // to get this value
	/**
	 * Contents and length of the last string literal, without its quotes.
	 */
	String TextConValue; // to get this value
	int TextConLength;
	InstructionType[] Instructions;
	InstructionType[] CompilerConstants;
	InstructionType[] CompilerConstantsSort;
	int NumberOfInstr;
	/**
	 * Set by GetValueOfName on every lookup; callers test it immediately afterwards.
	 */
	boolean NameNotFound;
	/**
	 * Results of operand analysis: adrCount counts the adr prefixes of a destination, valCount and
	 * conCount the prefixes of an operand, nextCount is the token index where the last analysed
	 * part ended, and errorToken is the zero-based token index that errorEnd reports.
	 */
	int adrCount, valCount, conCount,nextCount, errorToken; 
	String errorText;
	/**
	 * The numeric order of these codes is relied on. analyseExpression accepts operators TokenPlus
	 * to TokenRest (6 to 34), the if statement accepts comparisons TokenLess to TokenNotEqual (35
	 * to 40), GetNextLine dispatches on TokenIsc to TokenIf (41 to 141), and loadProgram takes the
	 * first cell whose operator lies between TokenPlus and TokenIf as the first instruction.
	 * Renumbering must keep these ranges.
	 */
	public static final int TokenName = 0;
	public static final int TokenInt = 1;
	public static final int TokenText = 2;
	public static final int TokenVal = 3;
	public static final int TokenAdr = 4;
	public static final int TokenCon = 5;
	public static final int TokenPlus = 6;
	public static final int TokenMinus = 7;
	public static final int TokenTimes = 8;
	public static final int TokenOver = 9;
	public static final int TokenRR = 10;
	public static final int TokenPlus2 = 11;
	public static final int TokenMinus2 = 12;
	public static final int TokenTimes2 = 13;
	public static final int TokenOver2 = 14;
	public static final int TokenPlus3 = 15;
	public static final int TokenMinus3 = 16;
	public static final int TokenTimes3 = 17;
	public static final int TokenOver3 = 18;
	public static final int TokenLL = 19;
	public static final int TokenAnd = 20;
	public static final int TokenOr = 21;
	public static final int TokenXOr = 22;
	public static final int TokenXXOr = 23;
	public static final int TokenRRR = 24;
	public static final int TokenComma = 25;
	public static final int TokenComplex = 26;
	public static final int TokenDollar = 27;
	public static final int TokenRemainder = 28;
	public static final int TokenPow = 29;
	public static final int TokenPowc = 30;
	public static final int TokenMin = 31;
	public static final int TokenMax = 32;
	public static final int TokenAtan2 = 33;
	public static final int TokenRest = 34;
	public static final int TokenLess = 35;
	public static final int TokenLessEqual = 36;
	public static final int TokenGreater = 37;
	public static final int TokenGreaterEqual = 38;
	public static final int TokenEqual = 39;
	public static final int TokenNotEqual = 40;
	public static final int TokenIsc = 41;
	public static final int TokenIs = 42;
	public static final int TokenPlusIs = 43;
	public static final int TokenMinusIs = 44;
	public static final int TokenTimesIs = 45;
	public static final int TokenOverIs = 46;
	public static final int TokenPlusIs2 = 47;
	public static final int TokenMinusIs2 = 48;
	public static final int TokenTimesIs2 = 49;
	public static final int TokenOverIs2 = 50;
	public static final int TokenPlusIs3 = 51;
	public static final int TokenMinusIs3 = 52;
	public static final int TokenTimesIs3 = 53;
	public static final int TokenOverIs3 = 54;
	public static final int TokenRestIs = 55;
	public static final int TokenAndIs = 56;
	public static final int TokenOrIs = 57;
	public static final int TokenXOrIs = 58;
	public static final int TokenXXOrIs = 59;
	public static final int TokenLLIs = 60;
	public static final int TokenRRIs = 61;
	public static final int TokenRRRIs = 62;
	public static final int TokenFalseIs = 63;
	public static final int TokenGoto = 64;
	public static final int TokenJump = 65;
	public static final int TokenJsr = 66;
	public static final int TokenJsrKurz = 67;
	public static final int TokenRts = 68;
	public static final int TokenNop = 69;
	public static final int TokenJumpProc = 70;
	public static final int TokenReturnProc = 71;
	public static final int TokenPush = 72;
	public static final int TokenPull = 73;
	public static final int TokenGet = 74;
	public static final int TokenGetPull = 75;
	public static final int TokenPut = 76;
	public static final int TokenStop = 77;
	public static final int TokenErr = 78;
	public static final int TokenStep = 79;
	public static final int TokenTimer = 80;
	public static final int TokenRepaint = 81;
	public static final int TokenDispatch = 82;
	public static final int TokenDispatchExpr = 83;
	public static final int TokenWait = 84;
	public static final int TokenNotify = 85;
	public static final int TokenKey = 86;
	public static final int TokenRewrite = 87;
	public static final int TokenStartTime = 88;
	public static final int TokenToInt = 89;
	public static final int TokenToFloat = 90;
	public static final int TokenAbs = 91;
	public static final int TokenAbsc = 92;
	public static final int TokenSin = 93;
	public static final int TokenCos = 94;
	public static final int TokenTan = 95;
	public static final int TokenCot = 96;
	public static final int TokenSinc = 97;
	public static final int TokenCosc = 98;
	public static final int TokenTanc = 99;
	public static final int TokenCotc = 100;
	public static final int TokenSinh = 101;
	public static final int TokenCosh = 102;
	public static final int TokenTanh = 103;
	public static final int TokenCoth = 104;
	public static final int TokenSinhc = 105;
	public static final int TokenCoshc = 106;
	public static final int TokenTanhc = 107;
	public static final int TokenCothc = 108;
	public static final int TokenExp = 109;
	public static final int TokenExpc = 110;
	public static final int TokenLog = 111;
	public static final int TokenLogc = 112;
	public static final int TokenSqrt = 113;
	public static final int TokenSqrtc = 114;
	public static final int TokenAsin = 115;
	public static final int TokenAcos = 116;
	public static final int TokenAtan = 117;
	public static final int TokenCeil = 118;
	public static final int TokenArSinh = 119;
	public static final int TokenArCosh = 120;
	public static final int TokenArTanh = 121;
	public static final int TokenArCoth = 122;
	public static final int TokenAsinc = 123;
	public static final int TokenAcosc = 124;
	public static final int TokenAtanc = 125;
	public static final int TokenAcotc = 126;
	public static final int TokenArSinhc = 127;
	public static final int TokenArCoshc = 128;
	public static final int TokenArTanhc = 129;
	public static final int TokenArCothc = 130;
	public static final int Token2Polar = 131;
	public static final int Token2Complex = 132;
	public static final int TokenRint = 133;
	public static final int TokenRound = 134;
	public static final int TokenFloor = 135;
	public static final int TokenRandom = 136;
	public static final int TokenToDegrees = 137;
	public static final int TokenToRadians = 138;
	public static final int TokenPI = 139;
	public static final int TokenE= 140;
	public static final int TokenIf = 141;
	public static final int TokenInput = 142;
	public static final int TokenThen = 143;
	public static final int NoToken = 144;
	public static final int TokenEof = 145;
	public static final int TokenEol = 146;
	public static final int TokenError = 147; // see GetNextToken()
	public static final int TokenAddressConst = 148;
	public static final int TokenCompConst = 149;
	public static final int TokenInstrLabel = 150;
	public static final int TokenDouble = 151;
	public static final int TokenHexal = 152;
	public static final int TokenOctal = 153;
	public static final int TokenDual = 154;

	/**
	 * Static counters handed on to the statistics table by setStatistics and sumStatistics.
	 */
	static int[] statisticCount = new int[138];
	static int[] statisticTransfer = new int[138]; 
	static int[] statisticSum = new int[138]; 

	boolean DebugSortList = false;
	boolean DebugInstructions=false; 

	// tokens of the current line
	String[] TextWerte = new String[15];
	/**
	 * Token buffers for the current line, holding at most 15 tokens. Slot i holds the kind, text,
	 * integer value, double value and number base of token i.
	 */
	long[] IntWerte = new long[15];
	int[] TokenWerte = new int[15];
	int[] TokenIntType = new int[15];
	double[] DoubleWerte = new double[15];
	
	/**
	 * Reads one source line starting at offset from and returns the offset after it. Blank lines
	 * are only counted, and a leading integer is read but not kept, so numbers written by
	 * FormatLines are ignored. The tokens are matched against the statement forms: assignment,
	 * compile-time constant, jumps, jsr, functions, get, put, device calls and if. A line without
	 * an opcode defines data. Every non-empty line takes one cell, except name := constant.
	 */
	int GetNextLine(int from) {
		Token = NoToken;
		IntValue=0;
		from = GetNextToken(from);
		// A number in front of the first token is skipped.
		if (Token==TokenInt)
			from = GetNextToken(from);
		
		// Each end of line before the first statement token counts a line, and a number after such
		// a break is skipped as well.
		while (Token == TokenEol) {
			LineCount++;
			from = GetNextToken(from);
			if (Token==TokenInt)
				from = GetNextToken(from);
			}
		
		int TokenCount = 0;
		if (Token == TokenEof) {
			LineCount++;
		}
		// Collects at most 15 tokens. The loop stops at the end of the line, the end of the text,
		// or a character that no scanner accepts (NoToken).
		while (Token != TokenEol&&Token!=NoToken&&Token!=TokenEof && TokenCount < 15) {
			TextWerte[TokenCount]=TextValue;
			IntWerte[TokenCount]=IntValue;
			DoubleWerte[TokenCount]=DoubleValue;
			TokenWerte[TokenCount] = Token;
			TokenIntType[TokenCount]=TokenIntegerType;
			// a leading line number is overwritten
			if (TokenCount!=0||Token!=TokenInt)
				TokenCount++;
			from = GetNextToken(from);
			// The cell count grows as soon as the end of the line is seen, so InstructionCount-1
			// is this line's cell in all the code below.
			if (Token==TokenEol||Token==NoToken||Token==TokenEof) {
				LineCount++;
				InstructionCount++;
			}
			else if (Token==TokenEof) {
				InstructionCount++;
			}
		}
		// Stopping on NoToken means that a character was found which no scanner reads. It is
		// reported together with the text that was scanned.
		if (Token == NoToken) {
			if (TextValue.length()>0) {
				errorText=colorsAndText.messages.getString("DADIllSym")+" \""+TextValue+"\" "+colorsAndText.messages.getString("DADAftStat");
				if (errorEnd()) return from;
			}
		}
		// A first token that is a name is a label or variable name and gets an entry in the name
		// table. Phase 2 stores it with the cell index as its value.
		if (TokenCount>0) {
			// count the number of compiler names = Token=TokenName
			if (TokenWerte[0] == TokenName) {
				compConstCount++;
				if (CompilerPhase == 2)
					setCompConst(TextWerte[0],InstructionCount-1,LineCount,TokenCompConst);
			}
			// set line of the instruction
			if (CompilerPhase==2&&!(TokenCount>1&&TokenWerte[0]==TokenName&&TokenWerte[1]==TokenIs)) {
				Instructions[InstructionCount-1].line=LineCount;
			}

			for (int TokenNr=0; TokenNr<TokenCount; TokenNr++) {
				int TokenWert=TokenWerte[TokenNr];
				// opcodes and assignment operators
				if (TokenWert>=TokenIsc&&TokenWert<=TokenIf||TokenWert==TokenRepaint||TokenWert==TokenTimer
						||TokenWert==TokenDispatch||TokenWert==TokenKey) {
					NameNotFound=false;
					// From phase 3 on, a label in front of an opcode is marked as an instruction
					// label, and AnalyseAndSetControl then shows it without a value.
					if (CompilerPhase>=3&&TokenWerte[0]==TokenName) {
						SetCompConstOperator(TokenInstrLabel);
					}

					switch (TokenWert) {
					case TokenIsc:
					case TokenIs:
					case TokenPlusIs:
					case TokenMinusIs:
					case TokenTimesIs:
					case TokenOverIs:
					case TokenPlusIs2:
					case TokenMinusIs2:
					case TokenTimesIs2:
					case TokenOverIs2:
					case TokenRestIs:
					case TokenAndIs:
					case TokenOrIs:
					case TokenXOrIs:
					case TokenXXOrIs:
					case TokenLLIs:
					case TokenRRIs:
					// Assignment. Phase 2 first clears the cell's name and sets it again only when
					// a label comes first.
					case TokenRRRIs: {
						if (CompilerPhase == 2) {
							clearNameAndValue();
						}
						// TokenNr above 1 means a destination stands before the operator, as in
						// adr x := val a + con 1. TokenNr 1 after a name is the constant form
						// handled below.
						if (TokenNr>1) {
							int next=0;
							if (TokenWerte[0]==TokenName) {
								if (CompilerPhase == 2)
									setNameAndValue(TextWerte[0]);
								next++;
							}
							// Analyse left side of Expression Operator value
							if (analyzeAndSetVariables(next,TokenCount,1)<0) return from;
							// Analyse right side
							if (analyseExpression(TokenNr,TokenCount,2)<0) return from;
							next=nextCount;

							// Phase 4 fixes the operator pair. Operator gets the expression
							// operator that analyseExpression left in Operator2, and Operator2
							// gets the assignment token. Example: adr x += val a * con 2 ends with
							// Operator TokenTimes and Operator2 TokenPlusIs, while a single right
							// operand gives Operator TokenIs. :=c puts TokenIsc into both fields.
							if (CompilerPhase == 4) {
								if (Instructions[InstructionCount-1].Operator2==NoToken) {
									Instructions[InstructionCount-1].Operator=TokenIs;
									System.out.println("TokenIsc="+TokenIsc+", Token="+TokenWert);
								}
								else 
									Instructions[InstructionCount-1].Operator=Instructions[InstructionCount-1].Operator2;
								Instructions[InstructionCount-1].Operator2=TokenWert;
								if (TokenWert==TokenIsc) 
									Instructions[InstructionCount-1].Operator=TokenWert;
							}
							testeEndStatement(TokenCount, next);
							return from;
						}
						// name := con value [op con value] defines a compile-time constant. The
						// cell counted for this line is taken back, and from phase 3 on the
						// computed value is stored as the name's value, so a later reference to
						// the name yields the number itself rather than an address. Example: N :=
						// con 4 * con 8 gives N the value 32.
						if (TokenWert==TokenIs&&TokenNr==1) {
							// <name> := constant expression
							InstructionCount--;
							if (TokenWerte[0]!=TokenName) {
								if (displayError(1,"DADNoInstruction")) return from;
							}
							if (CompilerPhase==2)
								SetCompConstOperator(TokenCompConst);
							if (CompilerPhase >= 3) {
								analyzeConstants(2, TokenCount);
								CompilerConstants[compConstCount-1].Operator2=analyzeConstantsToken;
								CompilerConstants[compConstCount-1].NameValue=analyzeConstantsValue;
								CompilerConstants[compConstCount-1].operand3=analyzeConstantsToken;
								testeEndStatement(TokenCount, nextCount);
							}
							return from;
						}
						if (displayError(1,"DADNoInstruction")) return from;
						break;
					}
					// Legacy
					case TokenFalseIs: {
						if (displayError(TokenNr,"DADNoLegOpr")) return from;
						continue;
					}
					// jumpProc, push and pull need a cell named STACK. The check can only run in
					// phase 4, after every line has been seen.
					case TokenJumpProc:
					case TokenPush:		
					case TokenPull:
						// STACK must be defined
						if (CompilerPhase==4&&STACKadr<0) {
							errorToken=0; 
							errorText=colorsAndText.messages.getString("DADNoSTACK");
							if (errorEnd()) return from;
						}
						// falls through
					case TokenGoto:
					case TokenJump:
					case TokenRts:
					case TokenStop: 
					case TokenErr: {
						// These statements take either one operand or operand op operand as their
						// target, in slots 1 and 2. stop and error may also stand alone.
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenWert,TokenNr);
						if (TokenNr+1==TokenCount&&(TokenWert==TokenStop||TokenWert==TokenErr)) {
							return from;
						}
						if (analyseExpression(TokenNr,TokenCount,1)<0) return from;
						int next=nextCount;
						// stop and error with an operand get the fixed value shown here in slot 3.
						if (CompilerPhase==4&&(TokenWert==TokenStop||TokenWert==TokenErr)) {
							setOperand(3,567898765l);
						}
						testeEndStatement(TokenCount, next);
						return from;
					}
					// jsr target [, adr variable] [:= operand]. Phase 2 puts the address of the
					// following cell into slot 3, so a jsr in cell 7 stores 8. With only a target,
					// phase 4 turns the statement into the short form TokenJsrKurz, with slot 2
					// set to the fixed value shown.
					case TokenJsr: {
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenWert,TokenNr);
						if (CompilerPhase==2)
							setOperand(3,InstructionCount);
						if (analyseAndSetOperands(TokenNr,TokenCount,1)<0) return from;
						int next=nextCount;
						if (++next>=TokenCount)  {
							// only the jump target is given
							if (CompilerPhase==4) {
								SetOperator(TokenJsrKurz);
								setOperand(2,-12321l);
								setOperand(3,InstructionCount);
							}
							return from;
						}

						if (TokenWerte[next]!=TokenComma&&TokenWerte[next]!=TokenIs&&
								displayError(next,"DADCommaRequired")) return from;
						int oprtor=TokenWerte[next];

						// With a comma, slot 2 takes a variable and slot 3 is set again to the
						// following cell. A := right after the target keeps the short form.
						if (oprtor==TokenComma) {
							if (analyzeAndSetVariables(next,TokenCount,2)<0) return from;
							next=nextCount;
							if (CompilerPhase==4)
								setOperand(3,InstructionCount);
							next++;
						}
						else {
							if (CompilerPhase==4)
								SetOperator(TokenJsrKurz);
						}
						// Without a := part the statement ends here.
						if (next>=TokenCount) return from;
						oprtor=TokenWerte[next]; 
						if (oprtor!=TokenIs&&
								displayError(next,"DADIllOpBool")) return from;

						if (analyseAndSetOperands(next,TokenCount,3)<0) return from;
						next=nextCount;
						testeEndStatement(TokenCount, next);
						return from;
					}
					// Statements without operands. returnProc takes the STACK cell's address as
					// operand 1 and reports an error when no STACK cell is defined.
					case TokenNop:
					case TokenReturnProc: 
					case TokenStep:
					case TokenWait:				
					case TokenRewrite:
					{
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenWert,TokenNr);
						if (CompilerPhase==4&&TokenWert==TokenReturnProc) {
							setOperand(1,GetValueOfName("STACK"));
							if (NameNotFound&&displayError(TokenNr,"DADSTACKnfound"))
								return from;
						}
						testeEndStatement(TokenCount, TokenNr);
						return from;
					}					
					// Functions such as sin adr x, or sin adr x := val y, where slot 1 is the
					// destination. Standing alone, the function works on the destination itself:
					// slot 2 gets the fixed value shown and slot 3 the next cell's address.
					// Otherwise the argument expression after the comma or := fills slots 2 and 3.
					case TokenGetPull:
					case TokenToInt:
					case TokenToFloat:
					case TokenAbs:
					case TokenAbsc:
					case TokenSin:
					case TokenCos:
					case TokenTan:
					case TokenCot:
					case TokenSinc:
					case TokenCosc:
					case TokenTanc:
					case TokenCotc:
					case TokenSinh:
					case TokenCosh:
					case TokenTanh:
					case TokenCoth:
					case TokenSinhc:
					case TokenCoshc:
					case TokenTanhc:
					case TokenCothc:
					case TokenExp:
					case TokenExpc:
					case TokenLog:
					case TokenLogc:
					case TokenSqrt:
					case TokenSqrtc:
					case TokenAsin:
					case TokenAcos:
					case TokenAtan:
					case TokenCeil:
					case TokenArSinh:
					case TokenArCosh:
					case TokenArTanh:
					case TokenArCoth:
					case TokenAsinc:
					case TokenAcosc:
					case TokenAtanc:
					case TokenAcotc:
					case TokenArSinhc:
					case TokenArCoshc:
					case TokenArTanhc:
					case TokenArCothc:
					case Token2Polar:
					case Token2Complex:
					case TokenRint:
					case TokenRound:
					case TokenFloor:
					case TokenRandom:
					case TokenToDegrees:
					case TokenToRadians:
					{
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenWert,TokenNr);
						if (analyzeAndSetVariables(TokenNr,TokenCount,1)<0) return from;
						int next=nextCount;
						if (++next>=TokenCount) {
							// function applied to its own operand
							if (CompilerPhase==4) {
								setOperand(2,-12321l);
								setOperand(3,InstructionCount);
								Instructions[InstructionCount-1].Operator2=NoToken;
							}
							return from;
						}
						if (TokenWerte[next]!=TokenComma&&TokenWerte[next]!=TokenIs&&
								displayError(next,"DADCommaRequired")) return from;
						if (analyseExpression(next,TokenCount,2)<0) return from;
						next=nextCount;

						next++;
						testeEndStatement(TokenCount, next);
						return from;
					}
					// get operand, adr variable: slot 1 takes any operand and slot 2 the
					// destination. Slot 3 keeps the next cell's address that phase 2 wrote.
					case TokenGet:
					{
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenGet,TokenNr);
						if (CompilerPhase==2)
							setOperand(3,InstructionCount);
						if (analyseAndSetOperands(TokenNr,TokenCount,1)<0) return from;
						int next=nextCount;
						// the second operand is separated with a comma
						if (!(++next<TokenCount&&TokenWerte[next]==TokenComma)&& 
								displayError(next,"DADCommaRequired")) return from;
						if (analyzeAndSetVariables(next,TokenCount,2)<0) return from;
						next=nextCount;

						next++;
						testeEndStatement(TokenCount, next);
						return from;
					}
					// put operand, expression: slot 1 takes an operand, and the expression after
					// the comma fills slots 2 and 3.
					case TokenPut: {
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenPut,TokenNr);
						if (analyseAndSetOperands(TokenNr,TokenCount,1)<0) return from;
						int next=nextCount;
						// the second operand is separated with a comma
						if (!(++next<TokenCount&&TokenWerte[next]==TokenComma)&& 
								displayError(next,"DADCommaRequired")) return from;
						if (analyseExpression(next,TokenCount,2)<0) return from;
						next=nextCount;

						next++;
						testeEndStatement(TokenCount, next);
						return from;
					}
					// timer, repaint, dispatch and notify take an optional expression;
					// analyseExpression reports any error in it.
					case TokenTimer:
					case TokenRepaint:
					case TokenDispatch:
					case TokenNotify: {
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenWert,TokenNr);
						if (TokenNr+1==TokenCount) return from;
						analyseExpression(TokenNr,TokenCount,1);
						int next=nextCount;
						testeEndStatement(TokenCount, next);
						return from;
					}
					// key has no operands. continue then lets the loop look at the remaining
					// tokens of the line.
					case TokenKey: {
						if (analyseSyntaxNormal(TokenNr)<0) return from;
						SetOperator(TokenWert,TokenNr);
						testeEndStatement(TokenCount, nextCount);
						continue;
					}
					// if leaves the switch for the code below. Any other token in the dispatched
					// range, such as PI, is passed over by continue.
					case TokenIf:
						break;
					default:
						continue;
					}

					// if <operand> <compare> <operand> then goto|jump|dispatch <operand>
					if (analyseSyntaxNormal(TokenNr)<0) return from;
					SetOperator(TokenIf,TokenNr);
					if (analyseAndSetOperands(TokenNr,TokenCount,1)<0) return from;
					int next=nextCount+1;
					int oprtor=TokenWerte[next];
					if (oprtor<TokenLess||oprtor>TokenNotEqual) {
						if (displayError(next,"DADIllOpBool")) return from;
					}
					if (CompilerPhase==2)
						SetOperator(oprtor);
					if (analyseAndSetOperands(next,TokenCount,2)<0) return from;
					next=nextCount+1;
					if (next>=TokenCount||TokenWerte[next]!=TokenThen) {
						if (displayError(next,"DADThenReq")) return from;
					}
					++next;
					// Nothing after then counts as goto. The choice of goto, jump or dispatch is
					// stored in phase 2.
					if (next>=TokenCount||TokenWerte[next]==TokenGoto) {
						if (CompilerPhase==2)
							Instructions[InstructionCount-1].Operator2=TokenGoto;
					}
					else if (TokenWerte[next]==TokenJump) {
						if (CompilerPhase==2)
							Instructions[InstructionCount-1].Operator2=TokenJump;
					}
					else if (TokenWerte[next]==TokenDispatch) {
						if (CompilerPhase==2)
							Instructions[InstructionCount-1].Operator2=TokenDispatch;
						// nextCount is the index of the second compared value, so then and
						// dispatch at nextCount+1 and nextCount+2 being the last tokens means
						// dispatch has no target. if val a < con 3 then dispatch has 8 tokens and
						// nextCount 5.
						if (nextCount+3==TokenCount) {
							// THEN DISPATCH without operand
							return from;
						}
						else {
							if (CompilerPhase==2)
								Instructions[InstructionCount-1].Operator2=TokenDispatchExpr;
						}
					}
					else {
						if (displayError(next,"DADGotoReq")) return from;
					}
					if (next+1>=TokenCount&&
							displayError(next,"DADWhereJump")) return from;

					if (analyseAndSetOperands(next,TokenCount,3)<0) return from;
					next=nextCount;
					testeEndStatement(TokenCount, next);
					return from;
				}
				// a single name reserves one memory cell
				if (TokenCount==1&&TokenWerte[0]==TokenName) {
					if (CompilerPhase==2) {
						setCompConst(TextWerte[0],InstructionCount-1,LineCount);
						SetCompConstOperator(TokenAddressConst);
						SetOperator(NoToken);
						setNameAndValue(TextWerte[0]);
						if (TextWerte[0].equals("PLOTTER"))
							PLOTTERadr=InstructionCount-1;
						if (TextWerte[0].equals("ROBOTER"))
							StartRoboter(InstructionCount-1);
						if (TextWerte[0].equals("INPUT"))
							INPUTadr=InstructionCount-1;
						if (TextWerte[0].equals("OUTPUT"))
							OUTPUTadr=InstructionCount-1;
						if (TextWerte[0].equals("DISPATCH"))
							DISPATCHadr=InstructionCount-1;
						if (TextWerte[0].equals("KEY"))
							KEYadr=InstructionCount-1;
						setOperand(1, 0L);
						if (TextWerte[0].equals("STACK")) {
							STACKadr=InstructionCount-1;
							setOperand(1, InstructionCount-1);
							CompilerConstants[compConstCount-1].operand3=NoToken;
						}
					}
					return from;
				}
				// In a two-token line whose name is WAIT or NOTIFY, the address recorded is
				// InstructionCount-2.
				if (TokenCount==2&&TokenWerte[0]==TokenName) {
					if (TextWerte[0].equals("WAIT"))
						WAITadr=InstructionCount-2;
					if (TextWerte[0].equals("NOTIFY"))
						NOTIFYadr=InstructionCount-2;
				}
			}
		
			// A line without an opcode defines data: label con value [op con value] {, con value},
			// or label con "text". next is the index of the first token after the label.
			int next=0;
			int err=0;
			if (TokenCount>0&&TokenWerte[0]==TokenName)
				next=1;
			// Phase 2 marks the cell as plain data and registers the label as an address constant.
			// The device names are recorded as in the one-name case, except DISPATCH and KEY.
			if (CompilerPhase==2) {
				SetOperator(NoToken);
				if (TokenCount>0&&TokenWerte[0]==TokenName) {
					setCompConst(TextWerte[0],InstructionCount-1,LineCount);
					SetCompConstOperator(TokenAddressConst);
					setNameAndValue(TextWerte[0]);
					if (TextWerte[0].equals("PLOTTER"))
						PLOTTERadr=InstructionCount-1;
					if (TextWerte[0].equals("ROBOTER"))
						StartRoboter(InstructionCount-1);
					if (TextWerte[0].equals("INPUT"))
						INPUTadr=InstructionCount-1;
					if (TextWerte[0].equals("OUTPUT"))
						OUTPUTadr=InstructionCount-1;
					if (TextWerte[0].equals("STACK"))
						STACKadr=InstructionCount-1;
				} else {
					clearNameAndValue();
				}
			}
			
			// The value part must start with exactly one con; several con prefixes, or val
			// prefixes, are rejected.
			err=AnalyseOperand(TokenWerte, next-1, TokenCount);
			if (err<0) { if (errorEnd()) return from; }
			if (conCount != 1&&displayError(next,"DADPlyCon")) return from;
			
			// A string takes one cell per character, so msg con "Hi" uses two cells. Each cell
			// gets operator TokenText, the whole text, its length, the first cell's index and its
			// own character in operand3. InstructionCount grows by length-1 in every phase, so
			// later names keep their correct addresses.
			if (TokenWerte[next+1]==TokenText) {
				if (TextConLength>0) {
					if (CompilerPhase==3) {
						for (int i=0; i<TextConLength;i++) {
							Instructions[InstructionCount-1+i].Name
							=Instructions[InstructionCount-1].Name;
							Instructions[InstructionCount-1+i].Operator
							=TokenText;
							Instructions[InstructionCount-1+i].TextValue
							=TextConValue;
							Instructions[InstructionCount-1+i].operand1
							=TextConLength;
							Instructions[InstructionCount-1+i].operand2
							=InstructionCount-1;
							Instructions[InstructionCount-1+i].operand3
							=TextConValue.charAt(i);
						}
						CompilerConstants[compConstCount-1].Operator=TokenText;
						CompilerConstants[compConstCount-1].TextValue
							=TextConValue;					
						CompilerConstants[compConstCount-1].operand1
							=TextConLength;					
						CompilerConstants[compConstCount-1].operand2
							=InstructionCount-1;					
					}				
					// reserve empty or filled space for the text
					InstructionCount+=TextConLength-1;
					return from;
				} 
				else {
					// An empty string reserves no extra cell and is reported.
					errorToken=next+1;
					errorText=colorsAndText.messages.getString("DADEmtTxt");
					if (errorEnd()) return from;
				}
			}

			if (CompilerPhase==2) {
				SetOperator(NoToken);
			}
			// analyzeConstants computes the value. Its number kind is kept in the name's operand3
			// so that the control pane can print the value in the same base.
			analyzeConstants(next,TokenCount);	
			if (CompilerPhase>=3) {
				if (TokenCount>0&&TokenWerte[0]==TokenName) {
					CompilerConstants[compConstCount-1].operand3=analyzeConstantsToken;
				}
				setOperand(1, analyzeConstantsValue);
			}
			// Each further comma part takes the next cell: z con 1.5, con 2.5 uses two cells. The
			// name is then marked TokenComplex, so Number2String prints both cells as the pair
			// (1.5,2.5).
			while (nextCount+2<TokenCount&&TokenWerte[nextCount+1]==TokenComma) {
				// each further comma separated constant takes the next memory cell
				InstructionCount++;
				analyzeConstants(nextCount+2,TokenCount);
				if (CompilerPhase>=3) {
					if (TokenCount>0&&TokenWerte[0]==TokenName) {
						CompilerConstants[compConstCount-1].operand3=TokenComplex;
					}
					SetOperator(NoToken);
					setOperand(1, analyzeConstantsValue);
				}
			}
			if (CompilerPhase>=3) {
				testeEndStatement(TokenCount, nextCount);
			}
		} 
		return from;
	}			

	/**
	 * Shows the source line, the cell count, the one-based token position and errorText, and
	 * counts the error. No stops the phase: Token becomes TokenEof, which ends the GetAllLines
	 * loop, and StopCompiling is set. The return value tells callers whether to give up the
	 * current line.
	 */
	boolean errorEnd() {
		// ask whether compiling should go on
		int o=JOptionPane.showConfirmDialog(null, 
				colorsAndText.messages.getString("DADOnLine")+" "+LineCount+", "+
				colorsAndText.messages.getString("DADInstrn")+" "+InstructionCount+" "+
				colorsAndText.messages.getString("DADErrTok")+" "+(errorToken+1)+"\n"+
				errorText+"\n"+
				colorsAndText.messages.getString("DADConCmp"), 
				colorsAndText.messages.getString("ExecErrorReport"),
				JOptionPane.YES_NO_OPTION);
		errorCount++;
		if (o==JOptionPane.NO_OPTION) {
			Token = TokenEof;
			StopCompiling = 1;
			return true;
		}
		// false lets the caller go on with compiling
		return false;
	}
	
	/**
	 * When InstructionCount exceeds the array length nothing is written.
	 */
	void clearNameAndValue() {
		if (InstructionCount > Instructions.length)
			return;
		Instructions[InstructionCount - 1].Name = "";
		Instructions[InstructionCount - 1].NameValue = 0;
	}

	/**
	 * A name's value is the index of the current cell, which is its memory address.
	 */
	void setNameAndValue(String Name) {
		Instructions[InstructionCount - 1].Name = Name;
		Instructions[InstructionCount - 1].NameValue = InstructionCount - 1;
	}
	
	/**
	 * Keeps the name only when t is true; SetOperator passes whether the opcode stands right after
	 * a label.
	 */
	void setNameAndValue(boolean t, String Name) {
		if (t) setNameAndValue(Name);
		else clearNameAndValue();
	}
	
	/**
	 * Stores the prefix count of operand slot nr of the current cell; slot numbers other than 1 to
	 * 3 are ignored.
	 */
	void setRefcount(int nr, int valCount) {
		switch (nr) {
		case 1: Instructions[InstructionCount-1].refcount1=valCount;
		break;
		case 2: Instructions[InstructionCount-1].refcount2=valCount;
		break;
		case 3: Instructions[InstructionCount-1].refcount3=valCount;
		break;
		default: 
		}
	}
	
	/**
	 * t true, which callers pass for a con operand, stores 0 prefixes.
	 */
	void setRefcount(int nr, boolean t, int valCount) {
		if (t) valCount=0;
		switch (nr) {
		case 1: Instructions[InstructionCount-1].refcount1=valCount;
		break;
		case 2: Instructions[InstructionCount-1].refcount2=valCount;
		break;
		case 3: Instructions[InstructionCount-1].refcount3=valCount;
		break;
		default: 
		}
	}
	
	void setOperand(int nr, long value) {
		switch (nr) {
		case 1: Instructions[InstructionCount-1].operand1=value;
		break;
		case 2: Instructions[InstructionCount-1].operand2=value;
		break;
		case 3: Instructions[InstructionCount-1].operand3=value;
		break;
		default: 
		}
	}
	
	/**
	 * A double is stored as its IEEE bit pattern in the long slot; readers get it back with
	 * Double.longBitsToDouble.
	 */
	void setOperand(int nr, double value) {
		switch (nr) {
		case 1: Instructions[InstructionCount-1].operand1=Double.doubleToLongBits(value);
		break;
		case 2: Instructions[InstructionCount-1].operand2=Double.doubleToLongBits(value);
		break;
		case 3: Instructions[InstructionCount-1].operand3=Double.doubleToLongBits(value);
		break;
		default: 
		}
	}
	
	/**
	 * Writes the refcount fields, not the operands. t true stores 0.
	 */
	void setOperand(int nr, boolean t, int valCount) {
		if (t) valCount=0;
		switch (nr) {
		case 1: Instructions[InstructionCount-1].refcount1=valCount;
		break;
		case 2: Instructions[InstructionCount-1].refcount2=valCount;
		break;
		case 3: Instructions[InstructionCount-1].refcount3=valCount;
		break;
		default: 
		}
	}
	
	/**
	 * Writes only in phase 2. The cell keeps its name only when the opcode is the second token,
	 * right after a label.
	 */
	void SetOperator(int Token,int TokenNr) {
		if (CompilerPhase==2) {
			SetOperator(Token);
			setNameAndValue(TokenNr==1,TextWerte[0]);
		}
	}
	
	void SetOperator(int token) {
		Instructions[InstructionCount-1].Operator=token;			
	}
	
	/**
	 * Skips blanks and comments, then tries in order a name or keyword, a number, character or
	 * string literal, a bracketed address like [12], and an operator. TextValue gets the text that
	 * was consumed. When the result is not past from1, one more than that result is returned.
	 */
	int GetNextToken(int from1) {
		int from=ScanBlank(from1,m_editText);
		// Token is set to TokenEof first, so a -1 from ScanBlank ends the caller's loop.
		Token=TokenEof;
		if (from<0) return -1;
		Token=NoToken;
		TokenIntegerType=NoToken;
		// Each scanner returns 0 when it does not apply, which lets the next one try.
		int to=ReadName(from,m_editText);
		if (to==0) to=ReadVal(from);
		if (to==0) to=ReadMemAdr(from);
		if (to==0) to=ReadOpr(from);
		if (to>0)
			TextValue=m_editText.substring(from,to);
		else
			TextValue="";
		// if a startpoint is send back
		// a startpoint must be returned, +1 if an empty string was read in! 
		if (to>from1)
			return to;
		else
			return to+1;
	}
	
	/**
	 * Returns the end of the name, 0 when the text at from is not a name, or -1 at or past the end
	 * of the text. Blanks and comments before the name are skipped.
	 */
	int ReadName(int from,String m_editText) {
		Token=TokenError;
		if (from<0) return -1;
		Token=TokenEof;
		if (m_editText.length() <= from) return -1;
		if((from=ScanBlank(from,m_editText))<0) return -1;

		return ReadOnlyName(from, m_editText);
	}

	/**
	 * A name starts with a letter and continues with letters or digits. Words of 2 to 10
	 * characters are then compared with the keywords case-sensitively, so Goto stays a name while
	 * goto becomes TokenGoto. Both atan2 and arcus give TokenAtan2.
	 */
	int ReadOnlyName(int from,String m_editText) {
		Token=NoToken;
		int len=m_editText.length();
		if (from>=len) return 0;
		char c=m_editText.charAt(from);
		if (!IsAlphabet(c)) return 0;
		int to;
		for (to=from+1; to<len; to++) {
			c=m_editText.charAt(to);
			if (!IsAlphabetOrCipher(c)) break;
		}
		Token=TokenName;

		// keywords
		if (to-from==3) {
			// val, con and adr are the operand prefixes; the other words are opcodes and
			// functions.
			if (m_editText.substring(from,from+3).equals("val")) Token=TokenVal;
			if (m_editText.substring(from,from+3).equals("con")) Token=TokenCon;
			if (m_editText.substring(from,from+3).equals("adr")) Token=TokenAdr;
			if (m_editText.substring(from,from+3).equals("nop")) Token=TokenNop;
			if (m_editText.substring(from,from+3).equals("jsr")) Token=TokenJsr;
			if (m_editText.substring(from,from+3).equals("rts")) Token=TokenRts;
			if (m_editText.substring(from,from+3).equals("get")) Token=TokenGet;
			if (m_editText.substring(from,from+3).equals("put")) Token=TokenPut;
			if (m_editText.substring(from,from+3).equals("abs")) Token=TokenAbs;
			if (m_editText.substring(from,from+3).equals("sin")) Token=TokenSin;
			if (m_editText.substring(from,from+3).equals("cos")) Token=TokenCos;
			if (m_editText.substring(from,from+3).equals("tan")) Token=TokenTan;
			if (m_editText.substring(from,from+3).equals("cot")) Token=TokenCot;
			if (m_editText.substring(from,from+3).equals("exp")) Token=TokenExp;
			if (m_editText.substring(from,from+3).equals("log")) Token=TokenLog;
			if (m_editText.substring(from,from+3).equals("min")) Token=TokenMin;
			if (m_editText.substring(from,from+3).equals("max")) Token=TokenMax;
		}
		else if (to-from==2) {
			if (m_editText.substring(from,from+2).equals("if")) Token=TokenIf;
			if (m_editText.substring(from,from+2).equals("PI")) Token=TokenPI;
		}		
		else if (to-from==4) {
			if (m_editText.substring(from,from+4).equals("stop")) Token=TokenStop;
			if (m_editText.substring(from,from+4).equals("step")) Token=TokenStep;
			if (m_editText.substring(from,from+4).equals("then")) Token=TokenThen;
			if (m_editText.substring(from,from+4).equals("goto")) Token=TokenGoto;
			if (m_editText.substring(from,from+4).equals("jump")) Token=TokenJump;
			if (m_editText.substring(from,from+4).equals("push")) Token=TokenPush;
			if (m_editText.substring(from,from+4).equals("pull")) Token=TokenPull;
			if (m_editText.substring(from,from+4).equals("asin")) Token=TokenAsin;
			if (m_editText.substring(from,from+4).equals("acos")) Token=TokenAcos;
			if (m_editText.substring(from,from+4).equals("atan")) Token=TokenAtan;
			if (m_editText.substring(from,from+4).equals("sqrt")) Token=TokenSqrt;
			if (m_editText.substring(from,from+4).equals("sinc")) Token=TokenSinc;
			if (m_editText.substring(from,from+4).equals("cosc")) Token=TokenCosc;
			if (m_editText.substring(from,from+4).equals("tanc")) Token=TokenTanc;
			if (m_editText.substring(from,from+4).equals("cotc")) Token=TokenCotc;
			if (m_editText.substring(from,from+4).equals("sinh")) Token=TokenSinh;
			if (m_editText.substring(from,from+4).equals("cosh")) Token=TokenCosh;
			if (m_editText.substring(from,from+4).equals("tanh")) Token=TokenTanh;
			if (m_editText.substring(from,from+4).equals("coth")) Token=TokenCoth;
			if (m_editText.substring(from,from+4).equals("ceil")) Token=TokenCeil;
			if (m_editText.substring(from,from+4).equals("rint")) Token=TokenRint;
			if (m_editText.substring(from,from+4).equals("expc")) Token=TokenExpc;
			if (m_editText.substring(from,from+4).equals("absc")) Token=TokenAbsc;
			if (m_editText.substring(from,from+4).equals("logc")) Token=TokenLogc;
			if (m_editText.substring(from,from+4).equals("wait")) Token=TokenWait;
		}	
		else if (to-from==5) {
			if (m_editText.substring(from,from+5).equals("timer")) Token=TokenTimer;
			if (m_editText.substring(from,from+5).equals("toInt")) Token=TokenToInt;
			if (m_editText.substring(from,from+5).equals("round")) Token=TokenRound;
			if (m_editText.substring(from,from+5).equals("floor")) Token=TokenFloor;
			if (m_editText.substring(from,from+5).equals("atan2")) Token=TokenAtan2;
			if (m_editText.substring(from,from+5).equals("arcus")) Token=TokenAtan2;
			if (m_editText.substring(from,from+5).equals("asinc")) Token=TokenAsinc;
			if (m_editText.substring(from,from+5).equals("acosc")) Token=TokenAcosc;
			if (m_editText.substring(from,from+5).equals("atanc")) Token=TokenAtanc;
			if (m_editText.substring(from,from+5).equals("acotc")) Token=TokenAcotc;
			if (m_editText.substring(from,from+5).equals("sinhc")) Token=TokenSinhc;
			if (m_editText.substring(from,from+5).equals("coshc")) Token=TokenCoshc;
			if (m_editText.substring(from,from+5).equals("tanhc")) Token=TokenTanhc;
			if (m_editText.substring(from,from+5).equals("cothc")) Token=TokenCothc;
			if (m_editText.substring(from,from+5).equals("sqrtc")) Token=TokenSqrtc;
			if (m_editText.substring(from,from+5).equals("error")) Token=TokenErr;
			if (m_editText.substring(from,from+5).equals("asinh")) Token=TokenArSinh;
			if (m_editText.substring(from,from+5).equals("acosh")) Token=TokenArCosh;
			if (m_editText.substring(from,from+5).equals("atanh")) Token=TokenArTanh;
			if (m_editText.substring(from,from+5).equals("acoth")) Token=TokenArCoth;
		}			
		else if (to-from==6) {
			if (m_editText.substring(from,from+6).equals("random")) Token=TokenRandom;
			if (m_editText.substring(from,from+6).equals("asinhc")) Token=TokenArSinhc;
			if (m_editText.substring(from,from+6).equals("acoshc")) Token=TokenArCoshc;
			if (m_editText.substring(from,from+6).equals("atanhc")) Token=TokenArTanhc;
			if (m_editText.substring(from,from+6).equals("acothc")) Token=TokenArCothc;
			if (m_editText.substring(from,from+6).equals("notify")) Token=TokenNotify;
		}			
		else if (to-from==7) {
			if (m_editText.substring(from,from+7).equals("repaint")) Token=TokenRepaint;
			if (m_editText.substring(from,from+7).equals("toFloat")) Token=TokenToFloat;
			if (m_editText.substring(from,from+7).equals("rewrite")) Token=TokenRewrite;
			if (m_editText.substring(from,from+7).equals("getPull")) Token=TokenGetPull;
			
			if (m_editText.substring(from,from+7).equals("toPolar")) Token=Token2Polar;
		}			
		else if (to-from==8) {
			if (m_editText.substring(from,from+8).equals("jumpProc")) Token=TokenJumpProc;
			if (m_editText.substring(from,from+8).equals("dispatch")) Token=TokenDispatch;
		}			
		else if (to-from==9) {
			if (m_editText.substring(from,from+9).equals("remainder")) Token=TokenRemainder;
			if (m_editText.substring(from,from+9).equals("toDegrees")) Token=TokenToDegrees;
			if (m_editText.substring(from,from+9).equals("toRadians")) Token=TokenToRadians;
			if (m_editText.substring(from,from+9).equals("toComplex")) Token=Token2Complex;
		}	
		else if (to-from==10) {
			if (m_editText.substring(from,from+10).equals("returnProc")) Token=TokenReturnProc;
		}			

		return to;
	}

	/**
	 * Example: prog.asm with .ctl gives prog.ctl, and prog gives prog.ctl. Only a trailing .asm is
	 * replaced, so prog.txt gives prog.txt.ctl.
	 */
	static String GetCtlFileName(String extension) {
		String name=FileNamegetText();
		int len=name.length();
		if (len >= 5 && name.endsWith(".asm")) {
			return name.substring(0, len - 4) + extension;
		}
		return name + extension;
	}

	/**
	 * Reads [integer] as TokenInt with IntValue set: [12] gives 12 and returns the offset after
	 * the closing bracket. Anything else returns 0, so GetNextToken goes on to the operator
	 * scanner.
	 */
	int ReadMemAdr(int from)
	{
		char c=m_editText.charAt(from);
		if (c!='[') return 0;
		int next=from+1;
		next=ReadVal(next);
		// look for one integer value
		if ( next==0||Token!=TokenInt)
			return 0;
		c=m_editText.charAt(next);
		if (c==']')
			return next+1;
		return 0;
	}

	/**
	 * Reads a character literal (IntValue becomes the character code), a string literal, or a
	 * signed number: decimal, 0x hex, 0b binary, 0o octal, or a double handed to InputDouble when
	 * . or E appears. Returns the offset after the literal, 0 when no number starts here, or -1
	 * for a bad literal or at the end.
	 */
	int ReadVal(int from) {
		Token=TokenError;
		if (from<0) return -1;
		int len=m_editText.length();
		Token=TokenEof;
		if (len <= from) return -1;
		if ((from=ScanBlank(from,m_editText))<0) return -1;
		
		Token=NoToken;
		int start=from;
		int sign=1;
		char c=m_editText.charAt(from);
		// Exactly one character must come before the closing quote, so 'ab' returns -1.
		if (c=='\''){ 
			IntValue=m_editText.charAt(++from);
			from++;
			if (m_editText.charAt(from++)=='\'') {
				Token=TokenInt;
				return from;
			}
			else {
				return -1;
			}
		}
		else if (c=='"'){ 
			IntValue=m_editText.charAt(++from);
			int next=from;
			while (next<len&&(c=m_editText.charAt(next++))!='"') {} // go through string
			if (c=='"') {
				if (next-from>1) {
					TextConValue=m_editText.substring(from,next-1);
					TextConLength=next-from-1;
				}
				else {
					TextConValue="";
					TextConLength=0;
				}
				Token=TokenText;
				return next;
			}
			else {
				return -1;
			}
		}
		// sign can be set at the beginning
		else if (c=='+'||c=='-') {
			if (len<=++from) return -1;
			if (c=='-')
				sign=-1;
			c=m_editText.charAt(from);
		}

		if (!IsCipher(c)) return 0;
		IntValue=sign*(c-'0');
		Token=TokenInt;
		TokenIntegerType=TokenInt;
		// A leading 0 followed by x, b or o switches the base. The sign is applied to each digit,
		// so -0x10 builds -1 and then -16.
		if (++from<len&&IntValue==0) {
			if (m_editText.charAt(from)=='x') {
				from++;
				TokenIntegerType=TokenHexal;
				while (from<len) {
					c=m_editText.charAt(from);
					int val=IsHexCipher(c);
					// Stops at the first character that is not a hex digit: 0xZ reads as 0 and
					// leaves Z for the next token.
					if (val<0) { // error
						return from;
					}
					IntValue=IntValue*16+sign*val;
					from++; // it was a cipher and can be overgone
				}
				return from;
			}
			if (m_editText.charAt(from)=='b') {
				from++;
				TokenIntegerType=TokenDual;
				while (from<len) {
					c=m_editText.charAt(from);
					if (!IsDualCipher(c)){ // error
						return from;
					}
					IntValue=IntValue*2+sign*(c-'0');
					from++; // was eine Ziffer und UEBERSPRUNG
				}
				return from;
			}
			if (m_editText.charAt(from)=='o') {
				from++;
				TokenIntegerType=TokenOctal;
				while (from<len) {
					c=m_editText.charAt(from);
					if (!IsOctalCipher(c)){ // error
						return from;
					}
					IntValue=IntValue*8+sign*(c-'0');
					from++; // was eine Ziffer und UEBERSPRUNG
				}
				return from;
			}
		}
		while (from<len)	{
			c=m_editText.charAt(from);
			// wrong input or statement end
			// startpoint already +1
			if (c=='.'||c=='E'||c=='e') {
				return InputDouble(start,from+1,len);
			}
			if (!IsCipher(c)){ // error
				return from;
			}
			// Example: 407 builds 4, then 40, then 407.
			IntValue=IntValue*10+sign*(c-'0');
			from++; // it was a cipher and can be overgone
		}
		// again same startpoint + additional character
		return from;
	}

	/**
	 * Extends the literal over digits, dots, E or e and signs, then parses it with
	 * Double.parseDouble: 1.5e-3 gives 0.0015. Text that does not parse, such as 1.2.3, gives
	 * TokenError with DoubleValue 0. IntValue is cleared in both cases.
	 */
	int InputDouble(int start, int from, int len) {
		while (from<len)	{
			char c=m_editText.charAt(from);
			if (c=='E'||c=='e'||c=='.'||IsCipher(c)||c=='+'||c=='-') 
				from++;
			else 
				break;
			}
		IntValue=0;
		try {
        DoubleValue=Double.parseDouble(m_editText.substring(start,from));
		} catch(Exception f) {
			DoubleValue=0;
			Token=TokenError;
			return from;
		}
		Token=TokenDouble;
		return from;
	}
	
	/**
	 * Reads an operator of up to four characters by looking at the three characters after the
	 * first. A following d or f selects the double form and c the complex form: +f= is
	 * TokenPlusIs2 and *c is TokenTimes3. The letter counts only when a blank or = comes after it,
	 * so +count is + followed by a name.
	 */
	int ReadOpr(int from) {
		Token=TokenError;
		if (from<0) return -1;
		int len=m_editText.length();
		Token=NoToken;
		if (len <= from) return -1;
		if ((from=ScanBlank(from,m_editText))<0) return -1;
		char c=m_editText.charAt(from);
		char d;
		// Positions past the end of the text read as blanks, so an operator at the very end still
		// matches.
		if (len>++from) 
			d=m_editText.charAt(from);
		else 
			d=' ';
		char e;
		if (len>from+1) 
			e=m_editText.charAt(from+1);
		else 
			e=' ';
		char f;
		if (len>from+2) 
			f=m_editText.charAt(from+2);
		else 
			f=' ';
	
		// The returned offset is just after the last character taken. from already points past c,
		// so a one-character operator returns from and >>>= returns from+3.
		switch (c) {
		case '+':	
			if ((d=='d'||d=='f')&&e==' ') {
				Token=TokenPlus2;
				return from+1;
			}
			if (d=='f'&&e=='=') {
				Token=TokenPlusIs2;
				return from+2;
			}
			if (d=='c'&&e==' ') {
				Token=TokenPlus3;
				return from+1;
			}
			if (d=='c'&&e=='=') {
				Token=TokenPlusIs3;
				return from+2;
			}
			if (d=='=') {
				Token=TokenPlusIs;
				return from+1;
			}
			Token=TokenPlus;
			return from;
		case '-':
			if ((d=='d'||d=='f')&&e==' ') {
				Token=TokenMinus2;
				return from+1;
			}
			if (d=='f'&&e=='=') {
				Token=TokenMinusIs2;
				return from+2;
			}
			if (d=='c'&&e==' ') {
				Token=TokenMinus3;
				return from+1;
			}
			if (d=='c'&&e=='=') {
				Token=TokenMinusIs3;
				return from+2;
			}
			if (d=='=') {
				Token=TokenMinusIs;
				return from+1;
			}
			Token=TokenMinus;
			return from;
		case '*': 
			if ((d=='d'||d=='f')&&e==' ') {
				Token=TokenTimes2;
				return from+1;
			}
			if (d=='f'&&e=='=') {
				Token=TokenTimesIs2;
				return from+2;
			}
			if (d=='c'&&e==' ') {
				Token=TokenTimes3;
				return from+1;
			}
			if (d=='c'&&e=='=') {
				Token=TokenTimesIs3;
				return from+2;
			}
			if (d=='=') {
				Token=TokenTimesIs;
				return from+1;
			}
			Token=TokenTimes;
			return from;
		case '/':
			if ((d=='d'||d=='f')&&e==' ') {
				Token=TokenOver2;
				return from+1;
			}
			if (d=='f'&&e=='=') {
				Token=TokenOverIs2;
				return from+2;
			}
			if (d=='c'&&e==' ') {
				Token=TokenOver3;
				return from+1;
			}
			if (d=='c'&&e=='=') {
				Token=TokenOverIs3;
				return from+2;
			}
			if (d=='=') {
				Token=TokenOverIs;
				return from+1;
			}
			Token=TokenOver;
			return from;
		case '%':
			if ((d=='d'||d=='f')&&e==' ') {
				Token=TokenRemainder;
				return from+1;
			}
			if (d=='=') {
				Token=TokenRestIs;
				return from+1;
			}
			Token=TokenRest;
			return from;
		case '^':
			if ((d=='d'||d=='f')&&e==' ') {
				Token=TokenPow;
				return from+1;
			}
			if (d=='c'&&e==' ') {
				Token=TokenPowc;
				return from+1;
			}
			if (d=='=') {
				Token=TokenXOrIs;
				return from+1;
			}
			Token=TokenXOr;
			return from;
		case '&':
			if (d=='=') {
				Token=TokenAndIs;
				return from+1;
			}
			Token=TokenAnd;
			return from;
		case '|':
			if (d=='=') {
				Token=TokenOrIs;
				return from+1;
			}
			Token=TokenOr;
			return from;
		case '~':
			if (d=='=') {
				Token=TokenXXOrIs;
				return from+1;
			}
			Token=TokenXXOr;
			return from;
		case '<':
			if (d=='=') {
				Token=TokenLessEqual;
				return from+1;
			}
			if (d=='>') {
				Token=TokenNotEqual;
				return from+1;
			}
			if (d=='<'&&e=='=') {
				Token=TokenLLIs;
				return from+2;
			}
			if (d=='<') {
				Token=TokenLL;
				return from+1;
			}
			Token=TokenLess;
			return from;
		case '>':
			if (d=='>'&&e=='>'&&f=='=') {
				Token=TokenRRRIs;
				return from+3;
			}
			if (d=='>'&&e=='>') {
				Token=TokenRRR;
				return from+2;
			}
			if (d=='>'&&e=='=') {
				Token=TokenRRIs;
				return from+2;
			}
			if (d=='>') {
				Token=TokenRR;
				return from+1;
			}
			if (d=='=') {
				Token=TokenGreaterEqual;
				return from+1;
			}
			if (d=='<') {
				Token=TokenNotEqual;
				return from+1;
			}
			Token=TokenGreater;
			return from;
		case '=':
			if (d=='<') {
				Token=TokenLessEqual;
				return from+1;
			}
			if (d=='>') {
				Token=TokenGreaterEqual;
				return from+1;
			}
			if (d=='=') {
				Token=TokenEqual;
				return from+1;
			}
			// A single = becomes the legacy TokenFalseIs, which GetNextLine reports as an error;
			// == is equality.
			Token=TokenFalseIs;
			return from+1;
		// := is TokenIs and :=c is TokenIsc. A colon on its own is consumed but leaves NoToken.
		case ':': 
			if (d=='='&&e=='c') {
				Token=TokenIsc;
				return from+2;
			}
			if (d=='=') {
				Token=TokenIs;
				return from+1;
			}
			return from;
		case '$': 
			Token=TokenDollar;
			return from;
		// CR LF and LF CR each form a single end-of-line token.
		case '\n': 
			// READ NEWLINE
			if (d=='\r') {
				Token=TokenEol;
				return from+1;
			}
			Token=TokenEol;
			return from;
		case '\r': 
			// READ NEWLINE
			if (d=='\n') {
				Token=TokenEol;
				return from+1;
			}
			Token=TokenEol;
			return from;
		case ',': 
			Token=TokenComma;
			return from;
		case 'm': 
			if (d=='i'&&e=='n') {
				Token=TokenMin;
				return from+2;
			}
			if (d=='a'&&e=='x') {
				Token=TokenMax;
				return from+2;
			}
			return from;
		// != is another spelling of <>.
		case '!': 
			if (d=='=') {
				Token=TokenNotEqual;
				return from+1;
			}
			return from;
		}
		return from;
	}
	
	/**
	 * Besides A to Z, a to z and underscore, the few further characters listed here also count as
	 * letters.
	 */
	boolean IsAlphabet(char c) {
		if ((c>='A'&&c<='Z')||(c>='a'&&c<='z')
				||c=='_'||c=='\u2030'||c=='\u0192'||c=='\u02c6'
				||c=='\u00f7'||c=='\u00b8'||c=='\u2039'||c=='\ufb02'
						) 
			return true;
		else
			return false;
	}

	boolean IsCipher(char c) {
		if (c>='0'&&c<='9') 
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the digit value 0 to 15, so 'b' gives 11, or -1 for a character that is not a hex
	 * digit.
	 */
	int IsHexCipher(char c) {
		if (c>='0'&&c<='9') 
			return c-'0';
		else if (c>='a'&&c<='f') 
			return 10+c-'a';
		else if (c>='A'&&c<='F') 
			return 10+c-'A';
		else
			return -1;
	}
		
	boolean IsOctalCipher(char c) {
		if (c>='0'&&c<='7') 
			return true;
		else
			return false;
	}
	
	boolean IsDualCipher(char c) {
		if (c>='0'&&c<='1') 
			return true;
		else
			return false;
	}
	
	boolean IsAlphabetOrCipher(char c) {
		if (IsAlphabet(c)||IsCipher(c))
			return true;
		else
			return false;
	}
	
	int TokenNameFoundAt=-1;
	
	/**
	 * Finds the first name from start on and checks the prefixes in front of it. adr x and adr adr
	 * x give adrCount 1 and 2, adr val x also counts as 2, and a name without prefix is accepted
	 * only at position 0. Returns 0 when valid, -1 with DAD12adrReq otherwise; TokenNameFoundAt
	 * keeps the name's index for the caller.
	 */
	int AnalyseLeftSide(int[] TokenWerte, int start, int count) {
		TokenNameFoundAt=-1;
		for (int inst=start; inst<count; inst++) {
			if (TokenWerte[inst]==TokenName) {
				TokenNameFoundAt=inst;
				inst++;
				adrCount=0;
				if (inst-1>=0&&TokenWerte[inst-1]==TokenName) {
					int prev=inst-2;
					while (prev>=0&&TokenWerte[prev]==TokenAdr) {
							adrCount++; ; prev--;
						}
					if (inst>=3) {
						// adr val name
						if (TokenWerte[inst-2]==TokenVal&&
								TokenWerte[inst-3]==TokenAdr) {
							adrCount=2;
							prev=inst-4;
						}
					}
					if (adrCount>=0&&adrCount<=2&&(adrCount!=0||inst==1)) {
						return 0;
					}
					errorToken=prev;
					errorText=colorsAndText.messages.getString("DAD12adrReq");
					return -1;
				}
				errorToken=inst-1;
				errorText=colorsAndText.messages.getString("DADVarReq");
				return -4;
			}
			}
		return -1;
	}

	/**
	 * Checks the name at inst-1 the same way, and also that nothing but a label stands before the
	 * prefixes. Returns -2 when more tokens precede them, -3 when the single token at position 0
	 * is not a name, -4 when there is no name, and -1 for a bad prefix count.
	 */
	int AnalyseLeftSide(int[] TokenWerte, int inst) {
		adrCount=0;
		if (inst-1>=0&&TokenWerte[inst-1]==TokenName) {
			int prev=inst-2;
			while (prev>=0&&TokenWerte[prev]==TokenAdr) {
					adrCount++; ; prev--;
				}
			if (inst>=3) {
				// adr val name
				if (TokenWerte[inst-2]==TokenVal&&
						TokenWerte[inst-3]==TokenAdr) {
					adrCount=2;
					prev=inst-4;
				}
			}
			if (adrCount>=0&&adrCount<=2&&(adrCount!=0||inst==1)) {
				if (prev>0) {
						errorToken=prev;
						errorText=colorsAndText.messages.getString("DAD2ManTok");
						return -2;
				}
				else if (prev==0&&TokenWerte[0]!=TokenName) {
					errorToken=0;
					errorText=colorsAndText.messages.getString("DAD1TokIll");
					return -3;
				}
				return 0;
			}
			errorToken=prev;
			errorText=colorsAndText.messages.getString("DAD12adrReq");
			return -1;
		}
		errorToken=inst-1;
		errorText=colorsAndText.messages.getString("DADVarReq");
		return -4;
	}

	
	/**
	 * Returns 0 when the opcode is the first token or follows a single label. Errors return -1
	 * only if the user chooses to stop.
	 */
	int analyseSyntaxNormal(int TokenNr) {
		if (TokenNr>1) {
			errorToken=0;
			errorText=colorsAndText.messages.getString("DADNoLegSyntax");
			if (errorEnd()) return -1;
		}
		if (TokenNr==1&&TokenWerte[0]!=TokenName) {
			errorToken=0;
			errorText=colorsAndText.messages.getString("DADConExp");
			if (errorEnd()) return -1;
		}
		return 0;
	}

	/**
	 * Checks the operand that starts after index next (prefixes, then a value), stores its prefix
	 * count in phase 2, and in phase 4 stores the value: a literal directly, a name through
	 * GetValueOfName. Example: val val p at tokens 3 to 5 gives refcount 2, nextCount 5 and, in
	 * phase 4, the address of p. analyzeConstantsToken gets the literal's base.
	 */
	int analyseAndSetOperands(int next, int TokenCount, int Nummer) {
		int err=AnalyseOperand(TokenWerte, next, TokenCount);
		if (err<0) { if (errorEnd()) return err; }; 
		if (CompilerPhase==2)
			setRefcount(Nummer,conCount>0,valCount);
		// set location after Operands!
		next=next+conCount+valCount+1;

		nextCount=next;
		if (CompilerPhase==4) {
			// Values are resolved only in phase 4, when every name in the text is known.
			if (TokenWerte[next]==TokenInt) {
				setOperand(Nummer,IntWerte[next]);
				analyzeConstantsToken=TokenIntType[next];
			} 
			else if (TokenWerte[next]==TokenDouble) {
				setOperand(Nummer,DoubleWerte[next]);
				analyzeConstantsToken=TokenDouble;
			}
			else {
				setOperand(Nummer,GetValueOfName(TextWerte[next]));
				analyzeConstantsToken=TokenInt;
				if (NameNotFound) {
					errorToken=next;
					errorText=colorsAndText.messages.getString("DADCompCon2")+" \""+
							TextWerte[next]+"\" "+colorsAndText.messages.getString("DADNotFound");
					if (errorEnd()) return -1;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Handles a destination. AnalyseLeftSide checks the adr prefixes, phase 2 stores their count,
	 * and phase 4 stores the variable's address. nextCount becomes the token index of the
	 * variable.
	 */
	int analyzeAndSetVariables(int next, int TokenCount, int Nummer) {
		// Erstmal schauen, ob in der Zeile 0-2 Namen stehen, die auf Adressen zeigen!
		int err=AnalyseLeftSide(TokenWerte, next, TokenCount);
		if (err<0) { if (errorEnd()) return -1; }
		if (CompilerPhase==2)
			setRefcount(Nummer,adrCount);
		next=TokenNameFoundAt;
		nextCount=next;
		if (CompilerPhase==4) {
			setOperand(Nummer,GetValueOfName(TextWerte[next]));
			if (NameNotFound) {
				errorToken=next;
				errorText=colorsAndText.messages.getString("DADCompCon2")+" \""+
						TextWerte[next]+"\" "+colorsAndText.messages.getString("DADNotFound");
				if (errorEnd()) return -1;
			}
		}
		return 0;
	}
	
	/**
	 * Reads operand or operand op operand into slots n and n+1, with op limited to TokenPlus to
	 * TokenRest. Phase 4 leaves the operator in Operator2, or TokenIs for a single operand, for
	 * the caller to move. Example: val a + con 1 puts a's address into slot 2, 1 into slot 3 and
	 * TokenPlus into Operator2.
	 */
	int analyseExpression(int next, int TokenCount, int OperandNummer) {
		if (analyseAndSetOperands(next,TokenCount,OperandNummer)<0) return -1;
		// One or Three operands needed
		next=nextCount+1;
		OperandNummer++;
		if (next>=TokenCount) {
			if (CompilerPhase==4)
				Instructions[InstructionCount-1].Operator2=TokenIs;
			return 0;
		}
		int oprtor=TokenWerte[next];
		if (oprtor<TokenPlus||oprtor>TokenRest) {
			errorToken=next;
			errorText=colorsAndText.messages.getString("DADIllOp");
			if (errorEnd()) return -1;
		}
		if (analyseAndSetOperands(next,TokenCount,OperandNummer)<0) return -1;
		next++;
		if (CompilerPhase==4)
			Instructions[InstructionCount-1].Operator2=oprtor;
		return 0;
	}
	
	/**
	 * Result of the last analyzeConstants call: the value, as a long or a double bit pattern, and
	 * the kind of its first literal (TokenInt, TokenHexal, TokenOctal, TokenDual or TokenDouble).
	 */
	long analyzeConstantsValue=0;
	long analyzeConstantsValue2=0;
	boolean commaFound=false;
	int analyzeConstantsToken=NoToken;
	
	/**
	 * Evaluates con value or con value op con value at compile time with Operate. con 3 * con 4
	 * gives 12, and con 0x10 + con 1 gives 17 tagged as hex, which the control pane shows as 0x11.
	 * A name as first value is looked up only from phase 3 on. Mixing an integer and a double is
	 * reported. nextCount ends at the last value used.
	 */
	int analyzeConstants(int next, int TokenCount) {
		// It is allowed to have two numbers seperated by a comma
		if (TokenWerte[next]!=TokenCon&&displayError(next,"DADOnlyCon")) return -1;
		if (CompilerPhase>=1) {
			next++;
			analyzeConstantsValue=0;
			if (TokenWerte[next]==TokenInt) {
				analyzeConstantsValue=IntWerte[next];
				analyzeConstantsToken=TokenIntType[next];
			} 
			else if (TokenWerte[next]==TokenDouble) {
				analyzeConstantsValue=Double.doubleToLongBits(DoubleWerte[next]);
				analyzeConstantsToken=TokenDouble;
			} 
			else {
				if (CompilerPhase>=3)
					analyzeConstantsValue=GetValueOfName(TextWerte[next]);
				analyzeConstantsToken=TokenInt;
				if (NameNotFound) {
					errorText=colorsAndText.messages.getString("DADCompCon2")+" \""+
							TextWerte[next]+"\" "+colorsAndText.messages.getString("DADNotFound");
					if (displayError(next)) return -1;
				}
			}
			nextCount=next;
			next++;
			if (next<TokenCount) {
				int oprtor=TokenWerte[next];
				if (oprtor!=TokenComma) {
					if ((oprtor<TokenPlus||oprtor>TokenRest)&& // Operator
							displayError(next,"DADIllOp")) {
						return -1;
					}
					next++;
					if (TokenWerte[next]!=TokenCon&&displayError(next,"DADOnlyCon")) return -1;				
					next++;
					long nameVal2=0;
					if (TokenWerte[next]==TokenInt) {
						nameVal2 = IntWerte[next];
						if (analyzeConstantsToken==TokenDouble)
							displayError(next,"DADDiffCon");
					} 
					else if (TokenWerte[next]==TokenDouble) {
						nameVal2=Double.doubleToLongBits(DoubleWerte[next]);
						if (analyzeConstantsToken!=TokenDouble)
							displayError(next,"DADDiffCon");
					} else {
						nameVal2 = GetValueOfName(TextWerte[next]);
						if (NameNotFound) {
							errorText=colorsAndText.messages.getString("DADCompCon2")+" \""+
								TextWerte[next]+"\" "+colorsAndText.messages.getString("DADNotFound");
							if (displayError(next)) return -1;
						}
					}
					
					nextCount=next;
					analyzeConstantsValue=Operate(oprtor,analyzeConstantsValue,nameVal2);
				}
			}
		}
		return 0;
	}

	/**
	 * Looks up the message key and lets errorEnd decide. The second form keeps an errorText that
	 * was set just before the call.
	 */
	boolean displayError(int position, String txt) {
		errorToken=position;
		errorText=colorsAndText.messages.getString(txt);
		return errorEnd();
	}
	
	boolean displayError(int position) {
		errorToken=position;
		return errorEnd();
	}
	
	/**
	 * Any token after the statement's last used index is reported: with next 4 and six tokens,
	 * token 5 is flagged.
	 */
	int testeEndStatement(int TokenCount, int next) {
		if (TokenCount>next+1) {
			errorToken=next+1;
			errorText=colorsAndText.messages.getString("DADIllSym")+" \""+TextWerte[next+1]+
					"\" "+colorsAndText.messages.getString("DADAftStat");
			if (errorEnd()) return -1;
		}
		return 0;
	}
	
	/**
	 * PROGRAMCOUNT gives the current cell's index. Other names are found by binary search in the
	 * sorted table and yield their NameValue, which is an address for variables and labels and the
	 * computed value for constants. Unknown names set NameNotFound and give 0.
	 */
	long GetValueOfName(String txt) {
		if (txt.equals("PROGRAMCOUNT")) {
			return InstructionCount-1;
		}
		int i=FindCompilerConstantIndex2(txt);
		NameNotFound=false;
		if (i<CompilerConstantsSort.length)
			return CompilerConstantsSort[i].NameValue;
		else {
			NameNotFound=true;
			return 0;
		}
	}

	// binary search in the sorted compiler constants
	int FindCompilerConstantIndex2(String txt) {
		// Requires CompilerConstantsSort to be in ascending String.compareTo order of Name. The
		// not-found result is the array length, which callers compare against.
		int links=0, rechts=CompilerConstantsSort.length-1;
		while (links<=rechts) {
			int mitte=(links+rechts)/2;
			int vergleich=CompilerConstantsSort[mitte].Name.compareTo(txt);
			if (vergleich==0)
				return mitte;
			else if (vergleich<0)
				links=mitte+1;
			else
				rechts=mitte-1;
		}
		return CompilerConstantsSort.length;
	}

	/**
	 * Returns the first offset that is not a blank, a tab or part of a // comment, or -1 when
	 * nothing else remains. A comment stops at its line break, which is returned so that the
	 * end-of-line token is still produced: for "  // x\nb" from 0 the result is 6, the newline. A
	 * single / is returned as the start of an operator.
	 */
	int ScanBlank(int from,String m_editText)
	{
		int len=m_editText.length();
		while (from<len) {
			char c=m_editText.charAt(from);
			// skip a // comment up to the end of the line
			if (c=='/'&&from+1<len) {
				c=m_editText.charAt(from+1);
				if (c=='/') {
					from++;
					while (from<len) {
						c=m_editText.charAt(from);
						if (c=='\n'||c=='\n'||c=='\r') {
							return from;
						}
						from++;
					}
				}
				else
					return from;
			}
			if ( (c!=' '&&c!='\t') )
				return from;
			from++;
			}
		// -1 => only blanks up to the end of the text
		return -1;
	}
	
	/**
	 * Integer operators work on the long values. The d and f forms and the % remainder form treat
	 * both longs as double bit patterns and return a bit pattern. Division or % by 0 gives 0,
	 * while 7 / 2 gives 3 and 7 % 2 gives 1. ~ is the complement of xor: 5 ~ 3 gives ~6, which is
	 * -7. Unknown operators give 0.
	 */
	long Operate(int opr, long val1, long val2) {
		switch (opr) {
		case TokenIs:
		case NoToken:
			return val1;
		case TokenPlus2:
		case TokenPlusIs2:
			return Double.doubleToLongBits(Double.longBitsToDouble(val1)+
				Double.longBitsToDouble(val2));
		case TokenMinus2:
		case TokenMinusIs2:
			return Double.doubleToLongBits(Double.longBitsToDouble(val1)-
				Double.longBitsToDouble(val2));
		case TokenTimes2:
		case TokenTimesIs2:
			return Double.doubleToLongBits(Double.longBitsToDouble(val1)*
				Double.longBitsToDouble(val2));
		case TokenOver2:
		case TokenOverIs2:
			return Double.doubleToLongBits(Double.longBitsToDouble(val1)/
				Double.longBitsToDouble(val2));
		case TokenPlus:
		case TokenPlusIs:
			return val1+val2;
		case TokenMinus:
		case TokenMinusIs:
			return val1-val2;
		case TokenTimes:
		case TokenTimesIs:
			return val1*val2;
		case TokenOver:
		case TokenOverIs:
			if (val2==0) return 0l;
			return val1/val2;
		case TokenRest:
		case TokenRestIs:
			if (val2==0) return 0l;
			return val1%val2;
		case TokenRemainder: //MOD
			return Double.doubleToLongBits(
					Math.IEEEremainder(Double.longBitsToDouble(val1), Double.longBitsToDouble(val2)));
		case TokenLL: // <<
		case TokenLLIs:
			return val1<<val2;
		case TokenRR: // >>
		case TokenRRIs:
			return val1>>val2;
		case TokenRRR: // >>>
		case TokenRRRIs:
			return val1>>>val2;
		case TokenAnd: // &
		case TokenAndIs:
			return val1&val2;
		case TokenOr: // |
		case TokenOrIs:
			return val1|val2;
		case TokenXOr: // ^
		case TokenXOrIs: 
			return val1^val2;
		case TokenXXOr: // ~
		case TokenXXOrIs:
			return ~ (val1^val2);
		default: return 0l;
		}	
	}

	/**
	 * Imaginary part of the result of the last complex Operate call.
	 */
	public double returnOperate2; 
	/**
	 * Takes real and imaginary parts as double bit patterns, returns the real part and leaves the
	 * imaginary part in returnOperate2. The d and f operators use only the real parts, := copies,
	 * and the c forms and the plain compound assignments do complex arithmetic. For /c,
	 * (1+2i)/(3+4i) gives 11/25 = 0.44 and imaginary part 2/25 = 0.08. A zero divisor gives 0 with
	 * imaginary part 0.
	 */
	double Operate(int opr, long val1,long ival1, long val2, long ival2) {
		
		double d1=Double.longBitsToDouble(val1);
		double id1=Double.longBitsToDouble(ival1);
		double d2=Double.longBitsToDouble(val2);
		double id2=Double.longBitsToDouble(ival2);
		// the real part is returned, the imaginary part is left in returnOperate2
		returnOperate2=0;

		switch (opr){
        case TokenPlusIs2:
		case TokenPlus2:
			return d1+d2;
        case TokenMinusIs2:
		case TokenMinus2:
			return d1-d2;
        case TokenTimesIs2:
		case TokenTimes2:
			return d1*d2;
        case TokenOverIs2:
		case TokenOver2:
			return d1/d2;
		case TokenIsc: //isc
		case TokenIs: // is
		case NoToken: //
			returnOperate2=id1;
			return d1;
		case TokenPlusIs:
		case TokenPlus3: // plus
			returnOperate2=id1+id2;
			return d1+d2;
		case TokenMinus3:
		case TokenMinusIs: 
			returnOperate2=id1-id2;
			return d1-d2;
		case TokenTimes3:
		case TokenTimesIs:
			returnOperate2=d1*id2 + d2 * id1; 
			return d1*d2 - id1 * id2;
		case TokenOver3:
		case TokenOverIs: {
			double nenner=d2*d2+id2*id2;
			if (nenner==0)
				return 0;
			returnOperate2=(d2 * id1 - d1 * id2)/ nenner;
			return (d1*d2+id1*id2)/nenner;
		}
		default: break;
		}
	   return 0;
	}
	
	/**
	 * Applies +, -, * or / to the double held in operand1 of cell index and to val2; other
	 * operators give 0.
	 */
	double Operatexyz( int index, int opr, double val2) {
		double val1=Double.longBitsToDouble(Instructions[index].operand1);

		switch (opr){
		case TokenPlus:
			return val1+val2;
		case TokenMinus:
			return val1-val2;
		case TokenTimes:
			return val1*val2;
		case TokenOver:
			return val1/val2;
		default: break;
		}
	   return 0;
	}

	/**
	 * Counts the con and val prefixes after index inst. Valid are exactly one con, or one or two
	 * val. The token after them must be an integer, double, string or name. Returns 0, -1 for bad
	 * prefixes, -2 for a wrong value token, or -3 when the line ends first, with errorToken and
	 * errorText set for errorEnd.
	 */
	int AnalyseOperand(int[] TokenWerte, int inst, int count) {
		valCount=0; conCount=0;
		int next=inst+1;
		while (next<count) {
			if (TokenWerte[next]==TokenCon) {
				conCount++;
			}
			else if (TokenWerte[next]==TokenVal) {
				valCount++;
			}
			else {
				break;
			}
			next++;
		}
		if ((conCount>0&&valCount>0) || conCount>1 
				|| valCount>2 || (conCount==0&&valCount==0)) {
			errorToken=inst+1;
			errorText=colorsAndText.messages.getString("DAD1Con12Val");
			return -1;
		}
		next=inst+conCount+valCount+1;
		if (next<count)	{
			int TokenWert=TokenWerte[next];
           if (TokenWert==TokenInt||TokenWert==TokenDouble||TokenWert==TokenText||TokenWert==TokenName) {
           } else {
	           	errorToken=next;
	   			errorText=colorsAndText.messages.getString("DADOpReq");
	           	return -2;
           }
		}
		else {
			errorToken=count-1;
			errorText=colorsAndText.messages.getString("DADOpReq");
			return -3;
		}
		return 0;
	}

	// ----------------------------------------------------------------------------------
	// Execute
	// ----------------------------------------------------------------------------------
	long[] Memory;
	/**
	 * Running number printed inside the control pane's parentheses; each run or step start resets
	 * it to 0.
	 */
	int ControlOutputSequence=0;
	
	void OnRun_actionPerformed(ActionEvent e) {
		runProgram();
	}

	/**
	 * Colors the control pane yellow, starts a fresh execution and refreshes the statistics table
	 * once ExecuteProgram returns.
	 */
	void runProgram() {
		Control.setBackground(Color.yellow);
		ControlOutputSequence = 0;
		ExecuteProgram(false);
		setStatistics();
	}
	
	void OnStep_actionPerformed(ActionEvent e) {
		stepProgram();
	}

	/**
	 * When a program is already executing, stepping only switches it to step-by-step mode and
	 * returns. Otherwise a new execution starts in that mode.
	 */
	void stepProgram() {
		SwingUtilities.invokeLater(new Runnable() {public void run() {
			Control.setBackground(Color.yellow);
		}});
		if (ExecutingProgram != null) {
			ExecutingProgram.StepByStep = true;
			return;
		}
		ControlOutputSequence = 0;
		ExecuteProgram(true);
		setStatistics();
	}
		
	// Roboter(-Port) with ports
	int ROBOTERadr=-1;
	/**
	 * Offsets from the ROBOTER cell: 1 to 5 are the setting ports, and 6 to 10 are the cells that
	 * roboterSetParameter writes.
	 */
	final int ROBOTERsetx=1;
	final int ROBOTERsety=2;
	final int ROBOTERsetv=3;
	final int ROBOTERsetAngle=4;
	final int ROBOTERsetturn=5;
	final int ROBOTERx=6;
	final int ROBOTERy=7;
	final int ROBOTERv=8;
	final int ROBOTERangle=9;
	final int ROBOTERturn=10;
	
	/**
	 * Writes position, speed, angle and turn into the running program's memory. Does nothing
	 * before a load, without a running program, or without a ROBOTER cell.
	 */
	void roboterSetParameter(int x, int y, int speed, int angle, int turn) {
		if (Memory==null||ExecutingProgram==null||ROBOTERadr<0)
			return;
		ExecutingProgram.setToMemory(ROBOTERadr+ROBOTERx,x);
		ExecutingProgram.setToMemory(ROBOTERadr+ROBOTERy,y);
		ExecutingProgram.setToMemory(ROBOTERadr+ROBOTERv,speed);
		ExecutingProgram.setToMemory(ROBOTERadr+ROBOTERangle,angle);
		ExecutingProgram.setToMemory(ROBOTERadr+ROBOTERturn,turn);
	}

	/**
	 * Called in phase 2 for a ROBOTER cell. The window is created once and only shown again on
	 * later compiles.
	 */
	void StartRoboter(int adr) {
		ROBOTERadr=adr;
		if (robbi==null) {
			robbi=new robotOutput(this);
			lan.setText(this);
		} else {
			robbi.setVisible(true);
		}
	}
	
	PlotterAusgabe plotaus=null;
	/**
	 * Cell addresses of the device names, or -1 when the program defines none; compileProgram
	 * resets them and phase 2 sets them.
	 */
	int PLOTTERadr=-1;
	int INPUTadr=-1;
	int OUTPUTadr=-1;
	int DISPATCHadr=-1;
	int WAITadr=-1;
	int NOTIFYadr=-1;
	int KEYadr=-1;
	int STACKadr=-1;
	Execute ExecutingProgram;
	CStepByStep csbs;
	
	/**
	 * Only one Execute object exists at a time: a running one is stopped with killMe before the
	 * new one is created for this frame and started.
	 */
	void ExecuteProgram(boolean StepByStep) {
		if (ExecutingProgram != null) {
			ExecutingProgram.killMe();
			ExecutingProgram=null;
		}
		ExecutingProgram = new Execute(this, StepByStep);
		ExecutingProgram.start();
	}
	
	JButton jButtonHelp = new JButton();

	// parse m_MemorySize and set MemorySize to it
	void OnChangeMemorySize() {
		int i;
		try {
			i=Integer.parseInt(m_MemorySize.getText());
		} catch(NumberFormatException emem) {
			return;	// no number: the last size stays, as with a size <= 0
		}
		if (i<=0)
			return;
		MemorySize=i;
	}

	// ----------------------------------------------------------------------------------
	// Load and Execute
	// ----------------------------------------------------------------------------------
	void OnLoad_actionPerformed(ActionEvent e) {
		loadProgram(true);
	}

	/**
	 * Builds a fresh memory image from the last compile: data cells get their values, string cells
	 * their characters, and instruction cells 0. It then finds the first instruction and offers
	 * its source line as the start address. It refuses with noErrorDetected false when nothing is
	 * compiled, when the memory is not larger than the program, or when no instruction exists.
	 */
	void loadProgram(boolean askMe) {
		if (ExecutingProgram != null) {
			ExecutingProgram.killMe();
		}
		ExecutingProgram=null;
		
		if (ProgramSize<=0) {
			JOptionPane.showMessageDialog(null, colorsAndText.messages.getString("DADCantLoad")
				, colorsAndText.messages.getString("ExecErrorReport"), JOptionPane.ERROR_MESSAGE);
			noErrorDetected=false;
			return;
		}
		OnChangeMemorySize();
		// Memory must be strictly larger than the program: a 100-cell program needs a size of at
		// least 101.
		if (MemorySize <= ProgramSize) {
			JOptionPane.showMessageDialog(null, colorsAndText.messages.getString("DADCantMem")
				, colorsAndText.messages.getString("ExecErrorReport"), JOptionPane.ERROR_MESSAGE);
			noErrorDetected=false;
			return;
		}
		// A new array is created on every load, so values from an earlier run are gone.
		Memory = new long[MemorySize];
		int i;
		for (i = 0; i < MemorySize; i++) {
			Memory[i] = 0;
		}
		// Only cells with operator NoToken (plain data) or TokenText (one character each) get an
		// initial value.
		for (i = 0; i < ProgramSize; i++) {
			if (Instructions[i].Operator==NoToken){
				Memory[i] = Instructions[i].operand1;
			}
			else if (Instructions[i].Operator==TokenText){
				Memory[i] = Instructions[i].operand3;
			}
			else
				Memory[i]=0;
		}
		
		// find the first instruction
		int instruct = 0;
		// The first cell whose operator lies between TokenPlus and TokenIf counts as the first
		// instruction; data and labels before it are passed over.
		for (instruct = 0; instruct < ProgramSize; instruct++) {
			Token = Instructions[instruct].Operator;
			if (TokenPlus <= Token && Token <= TokenIf)
				break;
		}
		if (instruct < 0 || instruct >= ProgramSize) {
			JOptionPane.showMessageDialog(null, colorsAndText.messages.getString("DADStrtCntVal"),
				colorsAndText.messages.getString("ExecErrorReport"), JOptionPane.ERROR_MESSAGE);
			noErrorDetected=false;
			return;
		}
		// Program Counter
		try {
			// The start field holds a source line, not a cell index, and is compared with the
			// first instruction's line.
			i=Integer.parseInt(m_StartAddress.getText());
		} catch(NumberFormatException estart) {
			i=-1;	// no number, no line: the first instruction's line is offered
		}
		int line=Instructions[instruct].line;
		// Load asks before replacing a start line that differs from the first instruction's line.
		// The chained compile-load-run buttons set the line without asking.
		if (askMe) {
			if (i!=line) {
				String txt=colorsAndText.messages.getString("DADStStrt1Ex")+" "+line+
						"?";
				int answer = JOptionPane.showConfirmDialog(null,txt,
					colorsAndText.messages.getString("DADLoadRep"),JOptionPane.YES_NO_OPTION);
				if (answer==JOptionPane.YES_OPTION) {
					m_StartAddress.setText(Integer.toString(line));
				}
			}
		} else {
			m_StartAddress.setText(Integer.toString(line));
		}
		
	}

	// show the statistics window centered on the screen
	static void OnStatistics_actionPerformed(ActionEvent e) {
		// The window size is clamped to the screen before centering: a 600x400 window on a
		// 1920x1080 screen is placed at (660, 340).
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension StatFrameSize=StatFrame.getSize();
		if (StatFrameSize.height>screenSize.height) {
			StatFrameSize.height=screenSize.height;
		}
		if (StatFrameSize.width>screenSize.width) {
			StatFrameSize.width=screenSize.width;
		}
		StatFrame.setLocation((screenSize.width-StatFrameSize.width)/2,
        (screenSize.height-StatFrameSize.height)/2);
		StatFrame.setVisible(true);
		setStatistics();
	}

	/**
	 * These overloads fill the most recent name-table entry. The four-argument form also sets the
	 * entry's kind, and it writes nothing while the table is empty.
	 */
	void setCompConst(String name, long val) {
		CompilerConstants[compConstCount - 1].Name = name;
		CompilerConstants[compConstCount - 1].NameValue = val;
	}
	
	void setCompConst(String name, long val, int line) {
		CompilerConstants[compConstCount - 1].Name = name;
		CompilerConstants[compConstCount - 1].NameValue = val;
		CompilerConstants[compConstCount-1].line=line;
	}
	
	void setCompConst(String name, long val, int line, int oprtor) {
		if (compConstCount==0)
			return;
		CompilerConstants[compConstCount - 1].Name = name;
		CompilerConstants[compConstCount - 1].NameValue = val;
		CompilerConstants[compConstCount-1].line=line;
		CompilerConstants[compConstCount-1].Operator=oprtor;
	}

	/**
	 * Only the latest entry changes, and only if one exists.
	 */
	void SetCompConstOperator(int token) {
		if (compConstCount>=1)
			CompilerConstants[compConstCount-1].Operator=token;
	}

	/**
	 * Orders the shared entries with ConstCompare. The binary search compares names with
	 * String.compareTo, so this order must agree with it.
	 */
	void sortList() {
		Arrays.sort(CompilerConstantsSort, new ConstCompare());
		}

	/**
	 * After sorting, equal names are neighbors, so comparing each entry with the one before finds
	 * every duplicate. Each pair is shown with both source lines, and the result is false if any
	 * pair was found.
	 */
	boolean sortListTest() {
		// name collision => 2 compconst with the same name!
		boolean noerror=true;
		for (int i=1; i<CompilerConstantsSort.length;i++) {
			if (CompilerConstantsSort[i-1].Name.equals(CompilerConstantsSort[i].Name)) {

				JOptionPane.showMessageDialog(null, 
						colorsAndText.messages.getString("DADCompCon")+"\n\""+CompilerConstantsSort[i-1].Name+"\"\n"+
				colorsAndText.messages.getString("DADMultiple")+"\"\n"+
						colorsAndText.messages.getString("DADFndLns")+CompilerConstantsSort[i-1].line+"\"\n"+
						colorsAndText.messages.getString("DADFndLns")+CompilerConstantsSort[i].line
						, 
						colorsAndText.messages.getString("ExecErrorReport"), JOptionPane.ERROR_MESSAGE);
				noerror=false;
			}
		}
		return noerror;
	}

	/**
	 * Range in the control text, ending after the last rewritten name, that SetControl selects.
	 */
	int startHighlite=0;
	int endHighlite=0;
	/**
	 * Selects the range last set by AnalyseAndSetControl, on the event thread. clear, or an
	 * unselected jCheckBoxShowValue, selects nothing.
	 */
	void SetControl(boolean clear) {
		if (clear || !jCheckBoxShowValue.isSelected()) {
			startHighlite = 0;
			endHighlite = 0;
		}
		SwingUtilities.invokeLater(new Runnable() {public void run(){
			Control.select(startHighlite, endHighlite);
			Control.getCaret().setSelectionVisible(true);
	    }});
	}
	
	//
	// Set Control
	//
	
	StringBuffer sb=new StringBuffer(500);
	/**
	 * True when AnalyseAndSetControl runs off the event thread. SwingUtilities.invokeAndWait may
	 * not be called on the event thread itself, so the reset button clears this flag around its
	 * call.
	 */
	boolean doInvokeLater=true;
	
	DreiAddress_AboutBox AboutBox=null;

	/**
	 * Rewrites the control text. Each known name found in it has its old [address], =value and
	 * (line,number) parts removed when ReplaceValues is selected, and new ones are appended from
	 * Memory. All 0 updates only the names equal to cell ChangedAt's name and adds the parentheses
	 * part, All 1 updates every name without that part, and All 2 only strips. Example, with
	 * ControlAddress selected: x=5(12,3) becomes x=7(14,4).
	 */
	int AnalyseAndSetControl(int All, int ChangedAt) {
		m_ControlLabel=ControlLabel.isSelected();
		m_ReplaceValues=ReplaceValues.isSelected();
		m_ControlAddress=ControlAddress.isSelected();
		m_ChangeControl=ChangeControl.isSelected();
		m_ShowMemAddress=ShowMemAddress.isSelected();
		// The text is read on the event thread and waited for. If that wait fails, nothing is
		// changed.
		if (doInvokeLater) {
			try{
				SwingUtilities.invokeAndWait(new Runnable() {public void run(){
					m_ControlText=Control.getText();
			    }});
			} catch (Exception e){
				return 0;
			}
		} else {
			m_ControlText=Control.getText();
		}
		int len=0;
		if (m_ControlText!=null)
			len=m_ControlText.length();
		if (len==0) {
			return 0;
		}
		
		int From=0;
		char c=' ';
		
		int ConsTextStart=From;
		// sb collects the new text, and the text between names is copied unchanged from
		// ConsTextStart on.
		sb.delete(0, sb.length());
		while (From < len) {
			int start=From;
			// Moves to the next letter; digits and other characters stay in the copied text.
			while (From < len) {
				c=m_ControlText.charAt(From);
				if (IsAlphabet(c)) 
					break;
				From++;
			}
			if (From>=len) {
				break;
			}
			// Alphabet found until next Cipher or Special character
			start=From;
			if (IsAlphabet(c)) {
				int startMatch=start;
				while (start < len) {
					c=m_ControlText.charAt(start);
					if (IsAlphabetOrCipher(c)) {
					}
					else {
						break;
					}
					start++;
				}
				int At=-1;
				
				// With All 0, only the changed cell's name is looked up and all other names are
				// passed over.
				if (All>=1||ChangedAt<NumberOfInstr&&m_ControlText.substring(From,start).equals(Instructions[ChangedAt].Name)) {
					At=IsCompConstx(m_ControlText.substring(From,start));
					}
				if (At>=0) {
					startHighlite=startMatch;
					sb.append(m_ControlText.substring(ConsTextStart,start));
					ConsTextStart=start;
					// remove old Location and Value
					if (start<len&&m_ReplaceValues) {
					c=m_ControlText.charAt(start);
					// search address
					if (c=='['){
						if (++start<len) 
							start=SkipNumber(start,len,c);
						if (start<len) 
							c=m_ControlText.charAt(start);
						if (c==']'){
							if (++start<len) 
								c=m_ControlText.charAt(start);
						}
					}
					if (c=='='){
						if (++start<len) 
							start=SkipNumber(start,len,c);
						if (start<len) 
							c=m_ControlText.charAt(start);
						// search address
						if (c=='('){
							if (++start<len) {
								start=isDoubleSigned(start, c);
								start=SkipLineNrOrLabel(start,len,c);
							}
							if (start<len) 
								c=m_ControlText.charAt(start);
							if (c==','){
								if (++start<len) {
									start=isDoubleSigned(start, c);
									start=SkipNumber(start,len,c);
								}
								if (start<len) 
									c=m_ControlText.charAt(start);
							}
							if (c==')'){
								start++;
							}
						}
					}
					}

					// finally add the new values
					if (All!=2) {
						if (m_ShowMemAddress) {
							sb.append("[");
							sb.append(Number2String(CompilerConstantsSort[At].NameValue,CompilerConstantsSort[At].Operator2));
							sb.append("]");
						}
						// A string shows as ="text", read character by character from memory. A
						// quote inside it is written as ', since SkipNumber ends a quoted value at
						// the next quote.
						if (CompilerConstantsSort[At].Operator==TokenText) {
							sb.append("=\"");
							int from= (int) CompilerConstantsSort[At].operand2;
							int txtlen= (int) CompilerConstantsSort[At].operand1;
							for (int i=0; i<txtlen; i++) {
								char cc=(char) ResultOf(from+i);
								if (cc=='"')
									sb.append("'");
								else
									sb.append(cc);
							}
							sb.append("\"");
						} 
						else if (CompilerConstantsSort[At].Operator==TokenAddressConst) { // put the address for Adr$ x
							sb.append("=");
							sb.append(Number2String(At));
						}
						else if (CompilerConstantsSort[At].Operator==TokenCompConst ||
								CompilerConstantsSort[At].Operator==TokenInstrLabel) {
						}
						else {
							sb.append("=");
							sb.append(Number2String(At));
						}
						// put the memory Address in paranthesis
						if (All==0&&(m_ControlAddress||m_ControlLabel)) {
							sb.append("(");
							if (m_ControlLabel&&!CompilerConstantsSort[At].Name.equals(""))
								{sb.append(CompilerConstantsSort[At].Name);}
							else
							{sb.append(Instructions[ProgramCounter].line)
							.append(",") // sequencenumber or linenumber
							.append(String.valueOf(++ControlOutputSequence));}
							sb.append(")");
						}
					}
					
					From=start;
					ConsTextStart=From;
					// The highlight ends after the last name that was rewritten.
					endHighlite=ConsTextStart;
				} else {
					// skip the rest of an unknown name
					From = start;
					while (From < len) {
						c = m_ControlText.charAt(From);
						if (IsAlphabetOrCipher(c)) {
						} else {
							break;
						}
						From++;
					}
				}
			}
		}
		// Copies the text after the last rewritten name. The pane update is queued on the event
		// thread and turns the pane yellow.
		sb.append(m_ControlText.substring(ConsTextStart,From));
		SwingUtilities.invokeLater(new Runnable() {public void run(){
			Control.setBackground(Color.yellow);
			Control.setText(sb.toString());
	    }});
		return 0;
	}

	/**
	 * Reads a memory cell; addresses outside 0 to MemorySize-1 give 0.
	 */
	long ResultOf(long adresse) {
		if (0<=adresse&&adresse<MemorySize)
			return Memory[(int) adresse];
		else
			return 0;
	}
	
	/**
	 * Formats the value at the name's address in the base kept in operand3: 255 in hex shows as
	 * 0xff. Doubles are decoded from their bit pattern, and a complex name shows its own cell and
	 * the next one as (re,im).
	 */
	String Number2String(int At) {
		long val= ResultOf(CompilerConstantsSort[At].NameValue);
		if (CompilerConstantsSort[At].operand3==TokenHexal) {
			return Number2Hex(val);
		}
		else if (CompilerConstantsSort[At].operand3==TokenOctal) {
			return Number2Oct(val);
		}
		else if (CompilerConstantsSort[At].operand3==TokenDual) {
			return Number2Dual(val);
		}
		else if (CompilerConstantsSort[At].operand3==TokenDouble) {
			return String.valueOf(Double.longBitsToDouble(val));
		}
		else if (CompilerConstantsSort[At].operand3==TokenComplex) {
			long val2=ResultOf(CompilerConstantsSort[At].NameValue+1);
			return "("+String.valueOf(Double.longBitsToDouble(val))+","+String.valueOf(Double.longBitsToDouble(val2))+")";
		}
		else {
			return String.valueOf(val);
		}
	}

	/**
	 * Same formats for a given value and kind, without the complex case.
	 */
	String Number2String(long val, long type) {
		if (type==TokenHexal) {
			return Number2Hex(val);
		}
		else if (type==TokenOctal) {
			return Number2Oct(val);
		}
		else if (type==TokenDual) {
			return Number2Dual(val);
		}
		else if (type==TokenDouble) {
			return String.valueOf(Double.longBitsToDouble(val));
		}
		else {
			return String.valueOf(val);
		}
	}

	/**
	 * Long's toBinaryString, toOctalString and toHexString print negatives as unsigned two's
	 * complement, so -1 gives 0b followed by 64 ones.
	 */
	String Number2Dual(long val) {
		return "0b"+Long.toBinaryString(val);
	}

	String Number2Oct(long val) {
		return "0o"+Long.toOctalString(val);
	}

	String Number2Hex(long val) {
		return "0x"+Long.toHexString(val);
	}

	/**
	 * Returns the offset after a value written by AnalyseAndSetControl: a quoted text up to the
	 * next quote, or a number with optional sign and an 0x, 0o or 0b prefix. Hex digits are
	 * skipped here. Every other form goes through isDouble, so 0o17 and 0b101 are skipped as runs
	 * of digits.
	 */
	int SkipNumber(int From, int len, char c) {
		c=m_ControlText.charAt(From);
		if (c=='"') {
			while (++From<len) {
			c=m_ControlText.charAt(From);
			if (c=='"') {
				return From+1;
			}
			}
			return From;
		}
		if (c=='+'||c=='-') {
			From++;	
		}
			c=m_ControlText.charAt(From);
			char c2=' ';
			if (From+1<len)
				c2=m_ControlText.charAt(From+1);
			if (c=='0'&&(c2=='x'||c2=='o'||c2=='b')) {
				From+=2;
			}
			if (c2=='x') {
				while (From<len) {
				c=m_ControlText.charAt(From);
				if (IsHexCipher(c)<0) {
					return From;
				}
				From++;
				}
				return From;
			}
			return isDouble(From, c);
	}

	
	/**
	 * Skips an optional sign, then a double.
	 */
	int isDoubleSigned(int From, char c) 	  {
		c=m_ControlText.charAt(From);
		if (c=='+'||c=='-') {
			From++;	
		}
		c=m_ControlText.charAt(From);
		return isDouble(From, c);
	}
	
	// skips a double value, NaN or Infinity
	int isDouble(int From, char c) {
		// Accepts digits, an optional fraction and an exponent with capital E, which is the form
		// that Double.toString writes, as in 1.5E-4. A lowercase e ends the number.
		if (From>=m_ControlText.length())
			return From;
		if (m_ControlText.length()-From>=3&&m_ControlText.substring(From,From+3).equals("NaN"))
			return From+3;
		if (m_ControlText.length()-From>=8&&m_ControlText.substring(From,From+8).equals("Infinity"))
			return From+8;
		c=m_ControlText.charAt(From);
		if (!IsCipher(c))
			return From;
		From++;
		while (From<m_ControlText.length()) {
			c=m_ControlText.charAt(From);
			if (IsCipher(c))
				From++;
			else {
				break;
			}
		}
		if (c!='.'&&c!='E')
			return From;
		From++;
		if (c=='.'){
			while (From<m_ControlText.length()) {
				c=m_ControlText.charAt(From);
				if (IsCipher(c))
					From++;
				else {
					break;
				}
			}
		}
		if (c!='E')
			return From;
		From++;
		if (From>=m_ControlText.length())
			return From;
		c=m_ControlText.charAt(From);
		if (c=='+'||c=='-')
			From++;	
		while (From<m_ControlText.length()) {
			c=m_ControlText.charAt(From);
			if (IsCipher(c))
				From++;
			else {
				break;
			}
		}
		return From;
	}
	
	/**
	 * Index in the sorted table, or -1 for an unknown name.
	 */
	int IsCompConstx(String txt)  {
		int i=FindCompilerConstantIndex2(txt);
		if (i<CompilerConstants.length)
			return i;
		else
			return -1;
	}
	
	/**
	 * Skips either a label (starting with a letter) or a run of digits, the two forms that are
	 * written inside the parentheses.
	 */
	int SkipLineNrOrLabel(int From, int len, char c)  {
		c=m_ControlText.charAt(From);
		if (IsAlphabet(c)) {
			while (From<len) {
			c=m_ControlText.charAt(From);
			if (IsAlphabetOrCipher(c)) {
				From++;
			}
			else {
				break;
			}
			}
			return From;
		}
		else {
			while (From<len) {
			c=m_ControlText.charAt(From);
			if (IsCipher(c)) {
				From++;
			}
			else {
				break;
			}
			}
			return From;
		}
	}
	
	/**
	 * Pushes the static counters into the statistics table.
	 */
	static void setStatistics() {
		setStatistics(statisticCount,statisticTransfer,statisticSum);
	}

	static void setStatistics(int [] Count,int [] Trans, int [] Sum) {
		StatTableModel stm=(StatTableModel) StatFrame.table.getModel();
		stm.Evaluate(Count,Trans,Sum);
	}
	
	/**
	 * newData receives the counts and sums before Evaluate recomputes the table.
	 */
	static void sumStatistics () {
		StatTableModel stm=(StatTableModel) StatFrame.table.getModel();
		stm.newData(statisticCount,statisticSum);
		stm.Evaluate(statisticCount,statisticTransfer,statisticSum);
	}
	
	void OnCloseApp_actionPerformed(ActionEvent e) {
		OnCloseApp();
	}
	
	/**
	 * Saves the window state to dreiAddress.ini in the working directory, then exits. A failed
	 * save is shown in a dialog, and the exit still follows.
	 */
	void OnCloseApp() {
		try {
			SaveState.store((new SaveStateClass(this)),new File("dreiAddress.ini"));
		} catch (Exception eIO) {
			JOptionPane.showConfirmDialog(null, "error in save State: "+eIO.getMessage(),
					colorsAndText.messages.getString("ExecErrorReport"), JOptionPane.OK_CANCEL_OPTION);
		}
		System.exit(0);
	}

	JButton jButtonStop = new JButton();
	BorderLayout borderLayout12 = new BorderLayout();
	JPanel jPanel19 = new JPanel();
	BorderLayout borderLayout13 = new BorderLayout();
	JMenuItem HelpExamples = new JMenuItem();
	JPanel jPanel20 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	JLabel jLabelProgramCode = new JLabel();
	JCheckBox jCheckBoxShowNextLine = new JCheckBox();
	JButton jButtonExamples = new JButton();
	JSlider jSliderSpeed = new JSlider();
	JCheckBox jCheckBoxShowValue = new JCheckBox();
	/**
	 * Static, so the file-name list is shared by all instances and can be reached from the static
	 * name helpers. It holds StringClass entries or typed text.
	 */
	static JComboBox <StringClass>jComboBoxFileName= new JComboBox<StringClass>();
	/**
	 * The texts of the size, font and bold items are filled in by setFonts.
	 */
	JMenuItem OptionsSizePlus = new JMenuItem("",'+');
	JMenuItem OptionsSizeMinus = new JMenuItem("",KeyEvent.VK_MINUS);
	
	/**
	 * Centers a 400x200 area on this frame: an 869x714 frame at (0,0) puts the box at (234, 257).
	 */
	void helpAbout() {
		
		AboutBox = new DreiAddress_AboutBox(this);
		lan.setText(this);
		
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		AboutBox.setLocation((frmSize.width - 400) / 2 + loc.x, (frmSize.height - 200) / 2 + loc.y);
		AboutBox.setVisible(true);
		AboutBox.setModal(true);

	}
	
	/**
	 * Clicking the box only sets the control pane's background to white.
	 */
	void ChangeControl_actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new Runnable() {public void run(){
			Control.setBackground(Color.white);
	    }});
	}

	// Stop program execution
	void jButtonStop_actionPerformed(ActionEvent e) {
		// ExecutingProgram is cleared even when nothing was running, and the statistics table is
		// refreshed.
		if (ExecutingProgram!=null) {
			ExecutingProgram.killMe();
		}
		ExecutingProgram=null;
		setStatistics();
	}


	HelpDocuAPI helpDocument=null;
	HelpDocuAPI exampleDocument=null;

	/**
	 * Each call builds a new handbook window from the document tree. setFonts later applies font
	 * changes to the most recently created one.
	 */
	void helpHelp() {		
		TextDocument Docu=new TextDocument("Handbook");
		Node root=Docu.ScanDocu();
		helpDocument=new HelpDocuAPI(root,0);
	}
	
	void jButtonHelp_actionPerformed(ActionEvent e) {
		helpHelp();
	}

	void HelpExamples_actionPerformed(ActionEvent e) {
		TextDocument Docu=new TextDocument("Examples");
		Node root=Docu.ScanDocu();
		exampleDocument=new HelpDocuAPI(root,1);
	}
	
	void jButtonExamples_actionPerformed(ActionEvent e) {
		HelpExamples_actionPerformed(e);
	}
	
	void this_windowClosing(WindowEvent e) {
		OnCloseApp();
	}

	/**
	 * Size and font choices. The starting indexes 4 and 3 select size 12 and Monospaced, and
	 * optionsBold 0 or 1 is the Font style, plain or bold.
	 */
	final int[] optionsSize = new int[] {8,9,10,11,12,16,20,24,28,32,36,40,44,48,54,60};
	final String[] optionsFont = new String[] {"Dialog","SansSerif","Serif","Monospaced","DialogInput"};
	int optionsSizeCount=4;
	int optionsFontCount=3;
	int optionsBold=0;
	JMenuItem OptionsFont = new JMenuItem("",KeyEvent.VK_F);
	JMenuItem OptionsBold = new JMenuItem("",KeyEvent.VK_B);
	JMenuItem OptionsSize = new JMenuItem();
	Font allFonts;
	 
	/**
	 * Stops at the largest size, 60; Size - likewise stops at 8.
	 */
	void OptionsSizePlus_actionPerformed(ActionEvent e) {
		if (optionsSizeCount<optionsSize.length-1)
			optionsSizeCount=(optionsSizeCount+1)%optionsSize.length;
		setFonts();
	}

	void OptionsSizeMinus_actionPerformed(ActionEvent e) {
		if (optionsSizeCount>0)
			optionsSizeCount=(optionsSizeCount-1)%optionsSize.length;
		setFonts();
	}

	/**
	 * Applies one Font to the editor, the control pane and any open help or example window, and
	 * writes the current choices into the option menu texts.
	 */
	void setFonts() {
		allFonts=new Font(optionsFont[optionsFontCount],
				optionsBold,optionsSize[optionsSizeCount]);
		Edit1.setFont(allFonts);
		if (helpDocument!=null)
			helpDocument.setAllTextFonts(allFonts);
		if (exampleDocument!=null)
			exampleDocument.setAllTextFonts(allFonts);
		Control.setFont(allFonts);
		OptionsFont.setText(optionsFont[optionsFontCount]);
		OptionsBold.setText(optionsBold==1?"bold":"plain");
		OptionsSize.setText("Size="+optionsSize[optionsSizeCount]);
	}

	void OptionsBold_actionPerformed(ActionEvent e) {
		if (optionsBold==1)
			optionsBold=0;
		else
			optionsBold=1;
		setFonts();
	}

	/**
	 * Cycles through the five font names, wrapping from DialogInput back to Dialog.
	 */
	void OptionsFont_actionPerformed(ActionEvent e) {
		optionsFontCount=(optionsFontCount+1)%optionsFont.length;
		setFonts();
	}

	/**
	 * Set true before a chained compile and cleared by a failed compile or load, so the
	 * compile-load-run buttons stop at the first step that fails.
	 */
	boolean noErrorDetected=true;
	JButton onCLS = new JButton();
	JButton onCLStep = new JButton();
	JPanel jPanel15 = new JPanel();
	JLabel jLabel6 = new JLabel();
	JButton jButtonRestControl = new JButton();
	BorderLayout borderLayout14 = new BorderLayout();
	JMenuItem jMenuItem1 = new JMenuItem("List",KeyEvent.VK_Y);
	
	/**
	 * Compiles, loads and runs without confirmation dialogs; each step runs only if the earlier
	 * ones succeeded.
	 */
	void onCLS_actionPerformed(ActionEvent e) {
			noErrorDetected=true;
			compileProgram(false);
			if (noErrorDetected)
				loadProgram(false);
			if (noErrorDetected)
				runProgram();
	}

	/**
	 * Same chain as onCLS, but it ends by starting execution in step-by-step mode.
	 */
	void onCLStep_actionPerformed(ActionEvent e) {
		noErrorDetected=true;
		compileProgram(false);
		if (noErrorDetected)
			loadProgram(false);
		if (noErrorDetected)
			stepProgram();
	}

	void jButtonRestControl_actionPerformed(ActionEvent e) {
		// Works only after a compile that defined names. All 2 strips the shown values, and the
		// call runs on the event thread, hence doInvokeLater is false around it.
		if (compConstCount>0&&CompilerConstants!=null&&CompilerConstantsSort!=null) {
			// strip the shown values from the control text
			doInvokeLater=false;
			AnalyseAndSetControl(2, 0);
			doInvokeLater=true;
		}
	}

	@Override
	public void lostOwnership(Clipboard c, Transferable t) {
	}

	// clipboard "name<n>" is replaced by the lines name0 .. name<n>
	void jMenuItem1_actionPerformed(ActionEvent e) {
		// Example: ab3 in the clipboard becomes the four lines ab0 to ab3. The name must keep at
		// least two characters in front of its digits, so a12 is left alone, as are counts of 0 or
		// 1 and text without a trailing number.
		Clipboard clipB = 
		        Toolkit.getDefaultToolkit().getSystemClipboard();
		  String nameZahl="";
			Transferable t = clipB.getContents(this);
			try {
				// try to get current clipboard contents
					if ( t.isDataFlavorSupported(DataFlavor.stringFlavor ) )  {
		                    nameZahl = (String)t.getTransferData( 
						   DataFlavor.stringFlavor );
					}
			}
			catch( Exception e1  ) { }
			if (nameZahl.length()<=0)
				return;
			int i=nameZahl.length()-1;
			// Walks back over the trailing digits; reaching index 0 ends without any change.
			while (i>=1&&Character.isDigit(nameZahl.charAt(i))) {
				i--;
				if (i==0)
					return;
			}
			
			if (i==0)
				return;
			String name=nameZahl.substring(0, i+1);
			String zahl=nameZahl.substring(i+1);
			int z=0;
            try{
            	z=Integer.parseInt(zahl.trim());
            }catch(Exception e1) {}
            
            if (z<=1)
            	return;
            StringBuffer sb=new StringBuffer(z*(4+name.length()));
            // Lines run from 0 through z inclusive, so z+1 lines are produced.
            for (i=0; i<=z; i++) {
            	sb.append(name);
            	sb.append(i);
            	sb.append("\n");
            }
		    StringSelection ss = new StringSelection(sb.toString());
		    // The result replaces the clipboard contents, with this frame as owner.
		    getToolkit().getSystemClipboard().setContents(ss, this);
	}
	
}
