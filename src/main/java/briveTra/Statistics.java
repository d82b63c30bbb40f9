/*
 * A Swing window that shows a statistics table backed by StatTableModel and offers four buttons
 * acting on the static statistic arrays held by DreiAddressDlg. Clear Cumulated zeroes the running
 * sums, and Transfer copies the current counts into the transfer snapshot. Both then pass the
 * three arrays back through DreiAddressDlg.setStatistics so the shared state is refreshed. Save
 * writes the visible table as tab-separated text, and Close only hides the window, so the frame
 * and its model survive for later reuse.
 */
package briveTra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Statistics extends JFrame {
	private static final long serialVersionUID = -408119160064237670L;
	boolean packFrame = false;
	  JPanel jPanel1 = new JPanel();
	  JButton Transfer = new JButton();
	  JButton CloseStat = new JButton();
	  JButton StatisticSave = new JButton();
	  JButton ClearCumulated = new JButton();
	  JScrollPane jScrollPane = new JScrollPane();
	  JPanel jPanelTable = new JPanel();
	  BorderLayout borderLayout1 = new BorderLayout();
	  BorderLayout borderLayout3 = new BorderLayout();
	  public JTable table;
	  GridLayout gridLayout1 = new GridLayout();
	  StatTableModel model;

	  //Construct the frame
	  public Statistics() {
	    // Any exception during layout is only printed, so a failure leaves a partly built but
	    // still constructed frame.
	    try {
	    	jbInit();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }

	  public static void setIcon( JFrame f) {
			try {
		   		// Resources are looked up through the class loader of the passed frame's class,
		   		// not of Statistics. Each attempt that throws falls through to the next path; if
		   		// the third also throws, the frame keeps the icon it had.
		   		ImageIcon image = new ImageIcon( f.getClass().getClassLoader().getResource("DreiAddre.gif") );
				f.setIconImage( image.getImage() );
		   	}
			catch (Exception e1) {
				try {
			   		ImageIcon image = new ImageIcon( f.getClass().getClassLoader().getResource("Resource/DreiAddre.gif") );
					f.setIconImage( image.getImage() );
			   	}
				catch (Exception e2) {
					try {
				   		ImageIcon image = new ImageIcon( f.getClass().getClassLoader().getResource("../Resource/DreiAddre.gif") );
						f.setIconImage( image.getImage() );
				   	}
					catch (Exception e) {
					}
				}
			}
	  }
	  

	  //Component initialization
	  private void jbInit() throws Exception {
		// Builds the whole window: a button row on top in a grid layout, and the table in a scroll
		// pane filling the centre.
		setIcon( this );
	  	this.setResizable(true);
	    this.getContentPane().setLayout(borderLayout3);
	    this.setSize(new Dimension(480, 510));
	    this.setTitle("Statistics");
	    Transfer.setFont(new java.awt.Font("Dialog", 1, 10));
	    Transfer.setOpaque(false);
	    Transfer.setText("Transfer");
	    Transfer.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	  Transfer_actionPerformed(e);
	      }
	    });
	    CloseStat.setFont(new java.awt.Font("Dialog", 1, 10));
	    CloseStat.setOpaque(false);
	    CloseStat.setText("Close");
	    CloseStat.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	  CloseStat_actionPerformed(e);
	      }
	    });
	    StatisticSave.setFont(new java.awt.Font("Dialog", 1, 10));
	    StatisticSave.setOpaque(false);
	    StatisticSave.setText("Save");
	    StatisticSave.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	  StatisticSave_actionPerformed(e);
	      }
	    });
	    ClearCumulated.setFont(new java.awt.Font("Dialog", 1, 10));
	    ClearCumulated.setOpaque(false);
	    ClearCumulated.setText("Clear Cumulated");
	    ClearCumulated.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	  ClearCumulated_actionPerformed(e);
	      }
	    });
	    jPanelTable.setLayout(borderLayout1);
	    jPanel1.setLayout(gridLayout1);
	    jScrollPane.setOpaque(false);
	    jPanelTable.setBackground(colorsAndText.ColPanelButton);
	    jPanel1.setBackground(colorsAndText.ColMiscButton);

	    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
	    jPanel1.add(ClearCumulated, null);
	    jPanel1.add(Transfer, null);
	    jPanel1.add(StatisticSave, null);
	    jPanel1.add(CloseStat, null);
	    this.getContentPane().add(jPanelTable, BorderLayout.CENTER);
	    jPanelTable.add(jScrollPane, BorderLayout.CENTER);
    	// The model must exist before the table, since the table is built on it and the Clear
    	// Cumulated handler resets fields on this same model instance.
    	model = new StatTableModel();
	    table = new JTable(model);

	    table.setBackground(colorsAndText.ColPanelButton);
	    table.setGridColor(colorsAndText.ColMiscButton);
	    // The table goes into the scroll pane's viewport, which is why it scrolls and shows its
	    // column header there.
	    jScrollPane.getViewport().add(table,null);
	  }

	  void ClearCumulated_actionPerformed(ActionEvent e) {
			// Indices 0 through 137 are touched, so each shared statistic array must hold at least
			// 138 entries. Only the cumulated sums are cleared; the counts and the transfer
			// snapshot are kept.
			for( int i = 0; i <= 137; i++)
				DreiAddressDlg.statisticSum[i] = 0;
			// The model keeps its own running totals beside the array, so both must be reset
			// together for the sums to start again from zero.
			model.totalS = 0;
			model.arithS = 0;
			model.logicS = 0;
			model.counterForSum = 0;
			DreiAddressDlg.setStatistics( DreiAddressDlg.statisticCount, DreiAddressDlg.statisticTransfer, DreiAddressDlg.statisticSum);
	  }

	  void Transfer_actionPerformed(ActionEvent e) {
			// Takes a snapshot of the current counts into statisticTransfer, element by element
			// over the same 138 indices.
			for( int i = 0; i <= 137; i++)
				DreiAddressDlg.statisticTransfer[i] = DreiAddressDlg.statisticCount[i];
			DreiAddressDlg.setStatistics( DreiAddressDlg.statisticCount, DreiAddressDlg.statisticTransfer, DreiAddressDlg.statisticSum);
	  }

	  void StatisticSave_actionPerformed(ActionEvent e) {
	      String m_StatisticOutput = "";
	      //5 columns
		    for ( int spalte = 0; spalte < 5; spalte ++ )
		    { 	m_StatisticOutput = m_StatisticOutput +
		    			table.getModel().getColumnName( spalte ) + '\t';
		    }
		    // Only the first five columns are written, so the model must have at least five. Each
		    // field, including the last of a line, is followed by a tab, and each line ends with a
		    // newline: for a header A,B,C,D,E the first line is "A\tB\tC\tD\tE\t\n".
		    m_StatisticOutput = m_StatisticOutput + '\n';
		    for ( int zeile = 0; zeile < table.getRowCount (); zeile++) {
		      for ( int spalte = 0; spalte < 5; spalte++) {
		        // Each cell is turned into text with toString, so every one of the first five
		        // cells must hold a value.
		        m_StatisticOutput = m_StatisticOutput +
		        	table.getValueAt ( zeile, spalte ).toString() + '\t';
		      }
		      m_StatisticOutput = m_StatisticOutput + '\n';
		    }
		    // The output name is derived by DreiAddressDlg with the ".sta" extension, and the
		    // finished string is handed to its Save routine in one piece.
		    String name = DreiAddressDlg.GetCtlFileName(".sta");                                
		    DreiAddressDlg.Save(name, m_StatisticOutput);		   
	  }

	  void CloseStat_actionPerformed(ActionEvent e) {
		  this.setVisible( false );
	  }
}
