/*
 * Presents execution statistics as a six-column Swing table, with one row per entry of fn, whose
 * third element is an index into counter arrays supplied by the caller. newData adds one run's
 * counts into the running sums and counts the runs. Evaluate then stores the count, transfer and
 * sum arrays, recomputes the total, arithmetic and conditional aggregates, and notifies listeners.
 * getValueAt reads either those aggregates or the array slots at the row's index, and the last
 * column divides a sum by the number of runs.
 */
package briveTra;

import javax.swing.table.AbstractTableModel;

class StatTableModel extends AbstractTableModel {
    
	private static final long serialVersionUID = -4230700209455497879L;
	// List of Members
    final int p = 6;
    /**
     * Each row is name, symbol and counter index; rows 0, 2 and 19 are group headings whose index
     * is ignored, because getValueAt shows the aggregates for them.
     */
    protected String[][] fn = {{"Total","","0"},
                               {"yields",":=","36"},
                               {"arithmetic","","0"},
                               {"  add","+","0"},
                               {"  subtract","-","1"},
                               {" multiply","*","2"},
                               {" divide","/","3"},
                               {"  add float","+f","5"},
                               {"  subtract float","-f","6"},
                               {" multiply float","*f","7"},
                               {" divide float","/f","8"},
                               {"  rest","%","28"},
                               {"  shift right",">>>","4"},
                               {"  shift right",">>","18"},
                               {"  shift left","<<","13"},
                               {"  logical And","&","14"},
                               {"  logical Or","|","15"},
                               {"  logical XOr","^","16"},
                               {"  Not XOr","~","17"},
                               {"conditional","","0"},
                               {"  equal","==","33"},
                               {"  not equal","!=","34"},
                               {"  less","<","29"},
                               {"  greater",">","31"},
                               {"  less equal","<=","30"},
                               {"  greater equal",">=","32"},
                               {"goto","goto","58"},
                               {"jumpProc","jumpProc","64"},
                               {"returnProc","returnProc","65"},
                               {"get","get","68"},
                               {"put","put","70"},
                               {"push","push","66"},
                               {"pull","pull","67"},
                               {"jsr","jsr","60"},
                               {"rts","rts","62"},
                               {"repaint","repaint","75"},
                               {"rewrite","rewrite","81"},
                               {"toInt","toInt","83"},
                               {"toFloat","toFloat","84"},
                               {"timer","timer","74"},
                               {"nop","nop","63"},
                               {"stop","stop","71"},
                               {"step","step","73"},
                               {"time","","82"},
    };
    protected String[] columnNames = {"Name","Symbol","Last","Transfer","Cumulated","Averaged"};
    protected Class[] columnClasses = {String.class,Character.class,Integer.class,Integer.class,Integer.class,Float.class};

    int counterForSum = 0;
    int[] Count;
    int[] Trans;
    int[] Sum;
    
    int totalC = 0;
    int totalT = 0;
    int totalS = 0;

    int arithC = 0;
    int arithT = 0;
    int arithS = 0;

    int logicC = 0;
    int logicT = 0;
    int logicS = 0;
    
    public StatTableModel() {
    }

    /**
     * Adds the counts element by element into the running sums for indices 0 to 84, so both arrays
     * need at least 85 entries; TSum is changed in place.
     */
    public void newData(int[] TCount, int[] TSum)
    {
        for(int i=0; i <= 84; i++)
        	TSum[i] += TCount[i];
        // Number of runs summed so far; the Averaged column divides by it, e.g. a sum of 100 after
        // 4 calls shows 25.0.
        counterForSum++;
    }

    public void Evaluate(int[] TCount, int[] TTrans, int[] TSum)
    {
        // A null count array leaves the previous arrays and totals in place and fires no change
        // event.
        if (TCount == null) return;
        
        // Keeps the caller's array references, so getValueAt reads later changes to those arrays
        // directly, while the three aggregate groups change only when Evaluate runs again.
        Count = TCount;
        Trans = TTrans;
        Sum   = TSum;

        // number of executed statements
        totalC = 0;
        totalT = 0;
        totalS = 0;
        // each statement
        for(int i=0; i <= 84; i++)
        {
            if (i == 82) continue;	// time: the run's milliseconds, no statement
            totalC += Count[i];
            totalT += Trans[i];
            totalS += Sum[i];
        }

        // number of executed arithmetic statement
        arithC = 0;
        arithT = 0;
        arithS = 0;
        // each statement
        for(int i=0; i <= 28; i++)
        {
            arithC += Count[i];
            arithT += Trans[i];
            arithS += Sum[i];
        }

        // number of executed logical statement
        logicC = 0;
        logicT = 0;
        logicS = 0;
        // each statement
        for(int i=29; i <= 34; i++)
        {
            logicC += Count[i];
            logicT += Trans[i];
            logicS += Sum[i];
        }
        // Tells the table view to reread every cell, including the aggregates just computed.
        fireTableDataChanged();
    }
    
    /**
     * p fixes six columns, matching columnNames and columnClasses.
     */
    public int getColumnCount() { return p; }

    public int getRowCount() { return fn.length; }

    public String getColumnName(int col) {
    	// With messages loaded, columns 0 to 4 get localized titles; column 5 falls back to
    	// columnNames, as every column does when messages is null.
    	if(colorsAndText.messages != null){
        switch (col) {
        case 0:
            return colorsAndText.messages.getString("StatName");
        case 1:
            return colorsAndText.messages.getString("StatSymbol");
        case 2:
            return colorsAndText.messages.getString("StatLast");
        case 3:
            return colorsAndText.messages.getString("StatTrans");
        case 4:
            return colorsAndText.messages.getString("StatCumu");
        }
    	}
    	
        return columnNames[col];	
    }

    public Class getColumnClass(int col) {
        return columnClasses[col];
    }
    
    /**
     * A missing or non-numeric index string yields 0 instead of throwing.
     */
    private int toInt(String s)
    {
        int in;
        try {
            in = Integer.parseInt(s);
        } catch(Exception e)
        {
        	in = 0;
        }
        return in;
    }

    /**
     * Row numbers that getValueAt treats specially: the three group headings and the jsr row.
     */
    final int Total      = 0;
    final int Arithmetic = 2;
    final int Logic      = 19;
    final int JsrKurz    = 33;

    public Object getValueAt(int row, int col) {
        int result = 0;
        
        int index = toInt(fn[row][2]);
        switch (col)
        {
            case 0:
                return fn[row][0];
            case 1:
                return fn[row][1];
            case 2:
                        switch(row)
                        {
                            case Total:      result = totalC; break;
                            case Arithmetic: result = arithC; break;
                            case Logic:      result = logicC; break;
                            // The jsr row (index 60) also adds the counter after it, so it shows
                            // Count[60] + Count[61]; other rows read Count at their own index,
                            // which needs Evaluate to have stored the arrays first.
                            case JsrKurz:    result = Count[index] + Count[index + 1];break;
                            default: result = Count[index]; break;
                        }
                        return new Integer(result);
            case 3:
                        switch(row)
                        {
                            case Total:      result = totalT; break;
                            case Arithmetic: result = arithT; break;
                            case Logic:      result = logicT; break;
                            case JsrKurz:    result = Trans[index] + Trans[index + 1];break;
                            default: result = Trans[index]; break;
                        }
                        return new Integer(result);
            case 4:
                        switch(row)
                        {
                            case Total:      result = totalS; break;
                            case Arithmetic: result = arithS; break;
                            case Logic:      result = logicS; break;
                            case JsrKurz:    result = Sum[index] + Sum[index + 1];break;
                            default: result = Sum[index]; break;
                        }
                        return new Integer(result);
            case 5:
                        // Before any newData call the average is 0, which avoids dividing by zero.
                        if(counterForSum <= 0) return new Float(0.0);
                        switch(row)
                        {
                            case Total:      result = totalS; break;
                            case Arithmetic: result = arithS; break;
                            case Logic:      result = logicS; break;
                            case JsrKurz:    result = Sum[index] + Sum[index + 1];break;
                            default: result = Sum[index]; break;
                        }
                        return new Float((float) result / counterForSum);
            default:
                return null;
        }
    }
    
}
