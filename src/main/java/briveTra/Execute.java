/*
 * Runs a loaded three-address program on a background thread, one instruction per loop pass,
 * against the long array THIS.Memory that holds both instructions and data. run checks program and
 * memory sizes and finds the instruction whose source line matches the start field. It then loops:
 * decode the operator, read operands through the ResultOf and ResultTo helpers (zero, one or two
 * levels of indirection), write through SetMemory, and move THIS.ProgramCounter. Writes to
 * PLOTTERadr, ROBOTERadr, INPUTadr, OUTPUTadr and DISPATCHadr also drive the plotter, robot,
 * input, output and dispatch helpers. Doubles live in memory as raw IEEE bit patterns inside
 * longs. Any failure sets THIS.errorToken and THIS.errorText, and the loop checks these after
 * every instruction.
 */
package briveTra;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Each instance carries its own interpreter state: the dispatcher counters, the open input and
 * output streams and the plot window, while program, memory and controls belong to THIS. killMe
 * and StepByStep let other code steer a run that is already going.
 */
public class Execute extends Thread
{
   /**
    * The owning dialog; the interpreter reads and changes its Memory, Instructions,
    * ProgramCounter, special addresses and Swing controls directly, so most state a case touches
    * lives there rather than in this thread.
    */
   DreiAddressDlg THIS;
   /**
    * When true, the end of each instruction shows the step dialog and waits for its answer; set by
    * the constructor, by an integer division by zero and by the step instruction, and cleared when
    * the dialog returns 1.
    */
   boolean StepByStep;

   // Constructor
   Execute( DreiAddressDlg th, boolean Step )
   {
      THIS=th;
      StepByStep=Step;
   }

   /**
    * Read only in the loop condition, so a stop request takes effect at the next instruction
    * boundary; a dialog or sleep already in progress runs to its end first.
    */
   boolean Proceed = true;
   void killMe()
   {
	   Proceed = false;
   }

   /**
    * Index of the instruction that made the last write through SetMemory; the step dialog names
    * it, with its line and label, as the source of the change.
    */
   int ChangedByInstruction = 0;

   /**
    * Holds the start time while the loop runs and is then replaced by the elapsed milliseconds,
    * which go into statisticCount[82] at every way of ending normally.
    */
   long StartTime = 0;
   /**
    * Result and OldResult keep the last stored value and the value it replaced; the step dialog
    * prints both, and the operator form of SetMemory writes its final value into Result.
    */
   long Result  = 0;
   long OldResult  = 0;
   
   /**
    * Counts calls of run so that System.gc is requested on every fourth call: the counter goes 1,
    * 2, 3 and on the next call is reset to 0 with a collection.
    */
   private int gcCount = 0;

  /**
   * Exists only when the program defines KEYadr; ResultOf reads from it and SetMemory writes to it
   * for that address, so it must be created before the first instruction runs.
   */
  private InputDialogue inputdlg = null;
  
   /**
    * Ends when the counter leaves the program, Proceed is cleared, a stop or error instruction
    * returns, an error is flagged, or the step dialog is closed; only leaving through the loop
    * condition reaches the final timing and colour code below.
    */
   public void run()
   {
	 if( gcCount > 2 )
	 {
		 gcCount = 0;
		 System.gc();
	 }
	 else
		 gcCount++;

     // Three guards run before anything is changed: no program, no memory, or memory with no more
     // cells than there are instructions; each shows an error dialog and returns.
     if(THIS.ProgramSize<=0)
     {
         JOptionPane.showMessageDialog(null,
                 colorsAndText.messages.getString("ExecRunEmtpy"),
                 colorsAndText.messages.getString("ExecErrorReport"),
               JOptionPane.ERROR_MESSAGE);

         return;

     }

     if(THIS.Memory==null)
     {
         JOptionPane.showMessageDialog(null,
        		 colorsAndText.messages.getString("ExecNoProg"),
        		 colorsAndText.messages.getString("ExecErrorReport"),
               JOptionPane.ERROR_MESSAGE);

         return;

     }

     if(THIS.MemorySize<=THIS.ProgramSize)
     {
         JOptionPane.showMessageDialog(null,
        		 colorsAndText.messages.getString("ExecSmallMem"),
        		 colorsAndText.messages.getString("ExecErrorReport"),
               JOptionPane.ERROR_MESSAGE);

         return;

     }

     if(THIS.Memory==null)
     {
         JOptionPane.showMessageDialog(THIS, 
        		 colorsAndText.messages.getString("ExecLoad"),
        		 colorsAndText.messages.getString("ExecErrorReport"),
        		 JOptionPane.ERROR_MESSAGE);

         return;

     }

     int i;
     try
     {
       // The start field holds a source line number, not an instruction index; a blank or
       // non-numeric field becomes -1, which no instruction carries.
       i = Integer.parseInt(THIS.m_StartAddress.getText());
     }
     catch(NumberFormatException ex)
     {
       i = -1;   // no number, no line: the run reports that the start line holds no instruction
     }

     int instruct=0;
     // Linear search for the first instruction with that source line; if none matches, instruct
     // ends at ProgramSize and the final else shows the ExecStart dialog instead of running.
     for(; instruct< THIS.ProgramSize;  instruct++)
       if(THIS.Instructions[instruct].line==i)
         break;

     if(instruct>=0 && instruct<THIS.ProgramSize)
     {
        THIS.StartAddress=instruct;
        THIS.ProgramCounter = THIS.StartAddress;


        // The key dialog is built per run only when KEYadr is set, because reads and writes of
        // that address go straight to inputdlg without a null test.
        if(THIS.KEYadr>=0)
          inputdlg = new InputDialogue();

        // Resets the 138 statistic slots 0 to 137; executed instructions are counted at index
        // Token-6 and slot 82 receives the run time.
        for(i=0; i<=137; i++)
           THIS.statisticCount[i]=0;

        // To carries the last destination across iterations for the step dialog; -1 means no
        // memory cell has been written yet, so the first report says nothing changed.
        int To = -1;
        THIS.AnalyseAndSetControl(1,To);
        THIS.SetControl( true );

        System.gc();

        StartTime = System.currentTimeMillis();
        // Invariant on entry to each pass: ProgramCounter is a valid instruction index. Cases that
        // jump store their target minus one, because the common tail after the switch always adds
        // one.
        while(THIS.ProgramCounter>=0 && THIS.ProgramCounter<THIS.ProgramSize && Proceed )
        {
           // Lets other threads, the Swing event thread among them, run before each instruction so
           // the interface keeps responding during long loops.
           yield();

           THIS.errorToken = DreiAddressDlg.NoToken;  // OK keine Fehler
           long IP1, IP2;

           i = THIS.ProgramCounter;
           if(THIS.jCheckBoxShowNextLine.isSelected())
           {
             String PCCount = Integer.toString(THIS.ProgramCounter);
             THIS.m_ProgramCounter.setText(PCCount);
           }

           // Most arithmetic cases read operands 2 and 3 first and resolve the destination from
           // operand 1 afterwards; a negative destination means ResultTo has already flagged an
           // error, so the case breaks and the tail reports it.
           int Token = THIS.Instructions[THIS.ProgramCounter].Operator;
           // Cleared only for unknown operators and for WAIT or NOTIFY without a handler, so those
           // are left out of statisticCount.
           boolean TokenIsLegalInstruction = true;
           switch (Token)
           {
             // Both operands are double bit patterns; IEEEremainder rounds the quotient to the
             // nearest integer, so 5.0 and 3.0 give -1.0 (5 - 2*3) where the % instruction gives
             // 2.0.
             case -11111:  // IEEE remainder
               Result = ResultOfOperand2();
               IP2 = ResultOfOperand3();
               To = (int)ResultToOperand1();
               if(To<0) break;

               Result = Double.doubleToLongBits(Math.IEEEremainder(Double.longBitsToDouble(Result), Double.longBitsToDouble(IP2)));
               // The operator form of SetMemory lets Operator2 combine the result with the old
               // destination value; TokenIs means plain replacement. It returns the old value for
               // the step report.
               OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
               // The written cell is passed to AnalyseAndSetControl only while m_ChangeControl is
               // set, which keeps runs without live display free of this per-write call.
               if(THIS.m_ChangeControl)
                 THIS.AnalyseAndSetControl(0, To);

               break;

             // Addition doubles as a device command. Before the sum is formed, a PLOTTERadr
             // destination draws to (operand 2, operand 3) and a ROBOTERadr destination sends
             // operand 2 as a robot command; the sum then goes to the input or output handler when
             // the destination is one of those, and is stored in every case.
             case DreiAddressDlg.TokenPlus:    // =+ Addition plus assign
               Result = ResultOfOperand2();
               IP2 = ResultOfOperand3();
               To = (int)ResultToOperand1();
               if(To<0) break;
 
               if (To == THIS.PLOTTERadr)
               {
                 plotter((int) Result, (int) IP2);
                 if (THIS.m_ChangeControl)
                 {
                   if (plotaus != null)
                     plotaus.repaint();
                 }
               }

             if (To == THIS.ROBOTERadr)
                 roboter((int) Result);

                 // Example: adding 3 and 4 into OUTPUTadr calls output(7), which appends the
                 // double held at OUTPUTadr+1 to the output window, and then stores 7 in the
                 // OUTPUTadr cell.
                 Result = Result + IP2;
                 if (To == THIS.INPUTadr)
                   input(Result);

                 if (To == THIS.OUTPUTadr)
                   output(Result);

                 OldResult = SetMemory(To, Result, (int) ResultOfOperator2());
                 if (THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             // Subtraction with device hooks that differ from addition: the plotter places the
             // character from PLOTTERadr+3 at (operand 2, operand 3), the robot receives the
             // difference rather than operand 2, and there is no output hook.
             case DreiAddressDlg.TokenMinus:    // =- Stubtraktion, Differenz
               Result = ResultOfOperand2();
               IP2 = ResultOfOperand3();
               To = (int) ResultToOperand1();
               if(To<0) break;

               if (To == THIS.PLOTTERadr)
               {
                 plotterChar((int) Result, (int) IP2);
                 if (THIS.m_ChangeControl)
                 {
                   if (plotaus != null)
                     plotaus.repaint();
                 }
               }

                 // Example: 9 minus 2 into ROBOTERadr calls roboter(7); only commands 1 to 6 act,
                 // so nothing is sent to the robot and 7 is stored.
                 Result = Result - IP2;

                 if (To == THIS.ROBOTERadr)
                   roboter((int) Result);

                 if (To == THIS.INPUTadr)
                   input(Result);
                 OldResult = SetMemory(To, Result, (int) ResultOfOperator2());
                 if (THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             // Plain long multiplication, wrapping on overflow; of the device addresses only
             // INPUTadr reacts, receiving the product as its command number.
             case DreiAddressDlg.TokenTimes:     // = *  Multiplikation
                 Result = ResultOfOperand2()*ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 if (To == THIS.INPUTadr)
                   input(Result);

                 OldResult = SetMemory(To, Result, (int) ResultOfOperator2());
                 if (THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             // An integer division by zero does not throw: the result becomes 0, step mode is
             // switched on and a dialog names the instruction index and line. Non-zero division
             // truncates toward zero, so -7 over 2 gives -3.
             case DreiAddressDlg.TokenOver:    // = /  Dividieren
                 long res1 = ResultOfOperand2();
                 long res2 = ResultOfOperand3();

                 if (res2 != 0)
                   Result = res1 / res2;
                 else
                 {
                   Result = 0;
                   StepByStep = true;
                   String txt = colorsAndText.messages.getString("ExecBefore");
                   txt += " " + THIS.ProgramCounter;
                   txt += ", " + colorsAndText.messages.getString("ExecLine");
                   txt += " " + THIS.Instructions[THIS.ProgramCounter].line + "\n" 
                     + colorsAndText.messages.getString("StepZero");

                   JOptionPane.showMessageDialog(null, txt);
                 }
                 // The destination is resolved after the dialog, so a division by zero still
                 // stores 0 when the destination is valid.
                 To = (int) ResultToOperand1();
                 if (To < 0)
                   break;

                 if (To == THIS.INPUTadr)
                   input(Result);

                 OldResult = SetMemory(To, Result, (int) ResultOfOperator2());

                 if (THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             // Arithmetic shift keeps the sign bit; Java uses only the low six bits of the count
             // for a long, so a count of 65 shifts by one and -8 shifted by 1 gives -4.
             case DreiAddressDlg.TokenRR:    // = >>  right shift 
               Result = ResultOfOperand2() >> (int)ResultOfOperand3();
               To = (int)ResultToOperand1();
               if(To<0) break;

               OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
               if(THIS.m_ChangeControl)
                 THIS.AnalyseAndSetControl(0, To);

               break;

             // The four d-operators decode both operands as raw IEEE bits and re-encode the
             // result; an integer cell holding 1 reads here as the smallest denormal, about
             // 4.9e-324, not as 1.0.
             case DreiAddressDlg.TokenPlus2:  // =d+ real addition
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Double.longBitsToDouble(Result) + Double.longBitsToDouble(IP2));
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             case DreiAddressDlg.TokenMinus2:  // =d- real difference
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Double.longBitsToDouble(Result) - Double.longBitsToDouble(IP2));
                 OldResult = SetMemory(To,Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             case DreiAddressDlg.TokenTimes2:  // =d* real multiply
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Double.longBitsToDouble(Result) * Double.longBitsToDouble(IP2));
                 OldResult = SetMemory(To,Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Follows IEEE rules, so dividing by 0.0 gives an infinity, or NaN for 0.0 over 0.0,
             // without the dialog of the integer division.
             case DreiAddressDlg.TokenOver2:  // =d/ real division
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Double.longBitsToDouble(Result) / Double.longBitsToDouble(IP2));
                 OldResult = SetMemory(To,Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Complex addition: every operand names a pair, real part first; the +1 overloads add
             // one to the operand before indirection, so the imaginary part comes from the next
             // cell, or for an indirect operand from the cell the next pointer cell names.
             case DreiAddressDlg.TokenPlus3:  // += d=dc+ real plus assign 
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Double.longBitsToDouble(Result) + Double.longBitsToDouble(IP2));
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                 // second component
                 long IP3 = ResultOfOperand2(+1);
                 // The real part is already stored before the imaginary destination is resolved,
                 // so a bad imaginary destination ends the run with only the real half written.
                 IP2 = ResultOfOperand3(+1);
                 int To1 = (int)ResultToOperand1(+1);
                 if(To1<0) break;

                 IP3 = Double.doubleToLongBits(Double.longBitsToDouble(IP3) + Double.longBitsToDouble(IP2));
                 SetMemory(To1, IP3, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             case DreiAddressDlg.TokenMinus3:  // += d=dc- real minus assign
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Double.longBitsToDouble(Result) - Double.longBitsToDouble(IP2));
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                 // second component
                 IP3 = ResultOfOperand2(+1);
                 IP2 = ResultOfOperand3(+1);
                 To1 = (int)ResultToOperand1(+1);
                 if(To1<0) break;

                IP3 = Double.doubleToLongBits(Double.longBitsToDouble(IP3) - Double.longBitsToDouble(IP2));
                SetMemory(To1, IP3, (int)ResultOfOperator2());

                if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Complex product with a=i1, b=i3 (first factor) and c=i2, d=i4 (second): real ac-bd,
             // imaginary ad+bc. Example (1+2i)(3+4i): real 3-8 = -5, imaginary 4+6 = 10.
             case DreiAddressDlg.TokenTimes3:  // += CM1=CM2*CM3 complex multiply

                 long i1 = ResultOfOperand2();
                 long i2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 long i3 = ResultOfOperand2(1);
                 long i4 = ResultOfOperand3(1);
                 int To2 = (int)ResultToOperand1(1);
                 if(To2<0) break;

                 Result = Double.doubleToLongBits( Double.longBitsToDouble(i1)*Double.longBitsToDouble(i2) - 
                                                 Double.longBitsToDouble(i3)*Double.longBitsToDouble(i4));

                // Both destinations are resolved before either part is written, so a bad imaginary
                // destination leaves memory unchanged here, unlike the complex add and subtract.
                OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                 i1 = Double.doubleToLongBits( Double.longBitsToDouble(i1)*Double.longBitsToDouble(i4) + 
                                             Double.longBitsToDouble(i3)*Double.longBitsToDouble(i2));
                 SetMemory(To2, i1, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Complex quotient (a+bi)/(c+di) through the conjugate: i5 = c²+d², real (ac+bd)/i5,
             // imaginary (cb-ad)/i5. Example (1+2i)/(1+i): i5 = 2, real 3/2 = 1.5, imaginary 1/2 =
             // 0.5; a zero divisor gives NaN parts.
             case DreiAddressDlg.TokenOver3:  // += CM1=CM2/CM3

                 i1 = ResultOfOperand2();
                 i2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 i3 = ResultOfOperand2(1);
                 i4 = ResultOfOperand3(1);
                 To2 = (int)ResultToOperand1(1);
                 if(To2<0) break;

                 double i5 = Double.longBitsToDouble(i2)*Double.longBitsToDouble(i2) + 
                             Double.longBitsToDouble(i4)*Double.longBitsToDouble(i4);

                 Result = Double.doubleToLongBits(
                                 (Double.longBitsToDouble(i1)*Double.longBitsToDouble(i2) + 
                                  Double.longBitsToDouble(i3)*Double.longBitsToDouble(i4))/i5);

                OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                i1 = Double.doubleToLongBits(
                        (Double.longBitsToDouble(i2)*Double.longBitsToDouble(i3) - 
                         Double.longBitsToDouble(i1)*Double.longBitsToDouble(i4))/ i5);

                SetMemory(To2, i1, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Left shift by the low six bits of the count; bits shifted past bit 63 are lost, so
             // 1 shifted by 63 gives Long.MIN_VALUE.
             case DreiAddressDlg.TokenLL:  // = <<  left shift 
               Result = ResultOfOperand2() << (int)ResultOfOperand3();
               To = (int)ResultToOperand1();
               if(To<0) break;

               OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
               if(THIS.m_ChangeControl)
                 THIS.AnalyseAndSetControl(0, To);

               break;

             // The bitwise cases work on the raw longs, so when applied to cells holding doubles
             // they act on the IEEE bit patterns, not on the numbers.
             case DreiAddressDlg.TokenAnd:     // = & bitOperator AND:
                 Result = ResultOfOperand2()&ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
                 if(THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             case DreiAddressDlg.TokenOr:     // = | bitOperator OR:
                 Result = ResultOfOperand2()|ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             case DreiAddressDlg.TokenXOr:     // = ^ bitOperator XOR:
                 Result = ResultOfOperand2()^ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Equivalence: a bit is set where both operands agree. Example 12 and 10: 12^10 = 6,
             // and ~6 = -7.
             case DreiAddressDlg.TokenXXOr:     // = ~^ bitOperator  not Equivalence
                 Result = ~(ResultOfOperand2()^ResultOfOperand3());
                 To = (int)ResultToOperand1();
                 if(To<0) break;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Unsigned shift fills with zeros, so -1 shifted by 60 gives 15 where the signed
             // shift would keep -1.
             case DreiAddressDlg.TokenRRR:  // = >>>  unsigned right shift
                 Result = ResultOfOperand2()>>>(int)ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Device output only, nothing is stored: PLOTTERadr draws to (operand 2, operand 3)
             // and ROBOTERadr passes the same pair to the robot's x and y. Any other destination
             // is still checked, so a bad one ends the run.
             case DreiAddressDlg.TokenComma:  // plotter
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 if(To==THIS.PLOTTERadr)
                 {
                     plotter((int) Result, (int) IP2);
                     if(THIS.m_ChangeControl)
                     {
                        if(plotaus!=null)
                            plotaus.repaint();
                     }
                 }

                 if(To==THIS.ROBOTERadr)
                     roboter((int) Result, (int) IP2);

                 break;

             // Places the character from PLOTTERadr+3 at (operand 2, operand 3), skipped for
             // negative x, or sends operand 2 as a robot command; no cell is written.
             case DreiAddressDlg.TokenDollar:  // plotter char
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 if(To==THIS.PLOTTERadr)
                 {
                     plotterChar((int) Result, (int) IP2);
                     if(THIS.m_ChangeControl)
                     {
                        if(plotaus!=null)
                            plotaus.repaint();
                     }
                 }

                 if(To==THIS.ROBOTERadr)
                     roboter((int) Result);

                 break;

             // Floating % keeps the sign of the dividend: -7.0 % 3.0 gives -1.0, and a zero
             // divisor gives NaN.
             case DreiAddressDlg.TokenRemainder:     // = %  

                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Double.longBitsToDouble(Result) % Double.longBitsToDouble(IP2));
                 OldResult = SetMemory(To,Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Math.pow on the decoded doubles, so 2.0 and 10.0 give 1024.0; a negative base with
             // a non-integer exponent gives NaN.
             case DreiAddressDlg.TokenPow:     // = ^  

                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits( Math.pow(Double.longBitsToDouble(Result) , Double.longBitsToDouble(IP2)));
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Raises a real base to a complex exponent x+iy: with L = ln(base) the result is
             // e^(xL)·(cos(yL) + i·sin(yL)). Example base e and exponent 0+πi: L = 1, giving about
             // -1+0i.
             case DreiAddressDlg.TokenPowc:  // complex power 

                 To = (int)ResultToOperand1();
                 if(To<0) break;
                 long IP4;

                 IP1 = ResultOfOperand2();
                 
                 IP3 = ResultOfOperand3();
                 IP4 = ResultOfOperand3(1);
                 To2 = (int)ResultToOperand1(1);
                 if(To2<0) break;

                 // Tested on the raw bits: every positive double has a positive long pattern and
                 // +0.0 gives 0, so a zero or negative base writes nothing and the instruction
                 // just passes.
                 if(IP1>0)
                 {
                   double lna = Math.log(Double.longBitsToDouble(IP1));
                   double expx = Math.exp(Double.longBitsToDouble(IP3)*lna);
                   double ex = Double.longBitsToDouble(IP4)*lna;

                   Result = Double.doubleToLongBits( expx * Math.cos(ex)); 
                   OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                   IP1 = Double.doubleToLongBits( expx * Math.sin(ex)); 
                   SetMemory(To2, IP1, (int)ResultOfOperator2());

                   if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);
                 }

                 break;

             // Compares as doubles but copies the chosen raw bits: 2.5 and 1.0 store the bits of
             // 1.0. With a NaN operand the test is false and operand 2 is kept.
             case DreiAddressDlg.TokenMin:  // =< comperator
                 Result = ResultOfOperand2();
                 IP2=ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 if(Double.longBitsToDouble(Result)>Double.longBitsToDouble(IP2))
                   Result=IP2;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             // Mirror of the minimum case: operand 3 replaces operand 2 only when it is strictly
             // larger as a double, and NaN again keeps operand 2.
             case DreiAddressDlg.TokenMax:  // => comperator
                 Result = ResultOfOperand2();
                 IP2=ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 if(Double.longBitsToDouble(Result)<Double.longBitsToDouble(IP2))
                   Result=IP2;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             // Operand 3 is the y argument and operand 2 the x argument: x = 0.0 and y = 1.0 give
             // π/2, and x = y = 1.0 give π/4.
             case DreiAddressDlg.TokenAtan2:     // =atan2
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 Result = Double.doubleToLongBits(Math.atan2( Double.longBitsToDouble(IP2), Double.longBitsToDouble(Result)));
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             case DreiAddressDlg.TokenRest: // =mod assign modulo  
                 // Integer remainder with the sign of the dividend: -7 mod 3 gives -1, and 7 mod
                 // -3 gives 1.
                 Result = ResultOfOperand2();
                 IP2 = ResultOfOperand3();
                 Result = (IP2 != 0) ? Result%IP2 : 0;   // by zero 0, as Operate gives for / and %
                 To = (int)ResultToOperand1();
                 if(To<0) break;
                 OldResult = SetMemory(To, Result, (int)ResultOfOperator2());
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Conditional branch comparing operands 1 and 2 as signed longs, not doubles. On a
             // true test Operator2 chooses: goto targets the absolute index in operand 3, jump
             // adds operand 3 to the current index, and both dispatch forms zero DispatchCount and
             // stay on this instruction so the dispatcher runs before it is tested again. A false
             // test continues with the next instruction.
             case DreiAddressDlg.TokenLess:  // if .. < .. goto  
                 long left = ResultOfOperand1(); 
                 long right = ResultOfOperand2();
                 int token = THIS.Instructions[THIS.ProgramCounter].Operator2;

                 // Example: with goto and operand 3 equal to 10, left becomes 9 and the tail's
                 // increment lands on instruction 10.
                 if(left < right)
                 {
                     if(token == DreiAddressDlg.TokenGoto)
                     {
                         left = ResultOfOperand3()-1;
                     }
                     else if(token == DreiAddressDlg.TokenJump)
                     {
                         left = THIS.ProgramCounter-1 + ResultOfOperand3();
                     }
                     else if(token==DreiAddressDlg.TokenDispatch)
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                     else if(token==DreiAddressDlg.TokenDispatchExpr) // DISPATCH
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                 } 
                 else
                 {
                     // left is the current index here, so the tail's increment moves on to the
                     // next instruction.
                     left = THIS.ProgramCounter;

                     // For the expression form of dispatch a false test reads operand 3 as a
                     // switch: 1 turns dispatching on, 0 turns it off, and other values change
                     // nothing.
                     if(token==DreiAddressDlg.TokenDispatchExpr)
                     {
                       long jumpto = ResultOfOperand3();
                       if(jumpto==1)
                         DISPATCHoff=false;
                       else if(jumpto==0)
                         DISPATCHoff=true;
                     }
                 }

                 // Tested on left+1 because that is where the tail puts the counter; an
                 // out-of-range target is flagged before ProgramCounter changes, so the message
                 // names this instruction.
                 if(!( left+1 >=0 && left+1 < THIS.ProgramSize ))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "if .. > .. then goto .. out of program";
                     break;
                 }

                 THIS.ProgramCounter = (int)left;
                 break;

             // Same scheme as the < branch, taken when operand 1 is at most operand 2.
             case DreiAddressDlg.TokenLessEqual:  // if .. <= .. goto  
                 left = ResultOfOperand1(); 
                 right = ResultOfOperand2();

                 token = THIS.Instructions[THIS.ProgramCounter].Operator2;

                 if(left <= right)
                 {
                     if(token == DreiAddressDlg.TokenGoto)
                     {
                         left = ResultOfOperand3()-1;
                     }
                     else if(token == DreiAddressDlg.TokenJump)
                     {
                         left = THIS.ProgramCounter-1 + ResultOfOperand3();
                     }
                     else if(token==DreiAddressDlg.TokenDispatch)
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                     else if(token==DreiAddressDlg.TokenDispatchExpr) // DISPATCH
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                 } 
                 else
                 {
                     left = THIS.ProgramCounter;
                     if(token==DreiAddressDlg.TokenDispatchExpr)
                     {
                       long jumpto = ResultOfOperand3();
                       if(jumpto==1)
                         DISPATCHoff=false;
                       else if(jumpto==0)
                         DISPATCHoff=true;
                     }
                  }

                 if(!( left+1 >=0 && left+1 < THIS.ProgramSize ))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "if .. <= .. then goto .. out of program";
                     break;
                 }

                 THIS.ProgramCounter = (int)left;
                 break;

             // Same scheme as the < branch, taken when operand 1 is strictly greater.
             case DreiAddressDlg.TokenGreater:  // if .. > .. goto        
                 left = ResultOfOperand1(); 
                 right = ResultOfOperand2();

                 token = THIS.Instructions[THIS.ProgramCounter].Operator2;

                 if(left > right)
                 {
                     if(token == DreiAddressDlg.TokenGoto)
                     {
                         left = ResultOfOperand3()-1;
                     }
                     else if(token == DreiAddressDlg.TokenJump)
                     {
                         left = THIS.ProgramCounter-1 + ResultOfOperand3();
                     }
                     else if(token==DreiAddressDlg.TokenDispatch)
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                     else if(token==DreiAddressDlg.TokenDispatchExpr) // DISPATCH
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                 } 
                 else
                 {
                     left = THIS.ProgramCounter;
                     if(token==DreiAddressDlg.TokenDispatchExpr)
                     {
                       long jumpto = ResultOfOperand3();
                       if(jumpto==1)
                         DISPATCHoff=false;
                       else if(jumpto==0)
                         DISPATCHoff=true;
                     }
                 }

                 if(!( left+1 >=0 && left+1 < THIS.ProgramSize ))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "if .. > .. then goto .. out of program";
                     break;
                 }

                 THIS.ProgramCounter = (int)left;
                 break;

             // Same scheme as the < branch, taken when operand 1 is at least operand 2.
             case DreiAddressDlg.TokenGreaterEqual:  // if .. >= .. goto   
                 left = ResultOfOperand1(); 
                 right = ResultOfOperand2();

                 token = THIS.Instructions[THIS.ProgramCounter].Operator2;

                 if(left >= right)
                 {
                     if(token == DreiAddressDlg.TokenGoto)
                     {
                         left = ResultOfOperand3()-1;
                     }
                     else if(token == DreiAddressDlg.TokenJump)
                     {
                         left = THIS.ProgramCounter-1 + ResultOfOperand3();
                     }
                     else if(token==DreiAddressDlg.TokenDispatch)
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                     else if(token==DreiAddressDlg.TokenDispatchExpr) // DISPATCH
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                 } 
                 else
                 {
                     left = THIS.ProgramCounter;
                     if(token==DreiAddressDlg.TokenDispatchExpr)
                     {
                       long jumpto = ResultOfOperand3();
                       if(jumpto==1)
                         DISPATCHoff=false;
                       else if(jumpto==0)
                         DISPATCHoff=true;
                     }
                 }

                 if(!( left+1 >=0 && left+1 < THIS.ProgramSize ))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "if .. > .. then goto .. out of program";
                     break;
                 }

                 THIS.ProgramCounter = (int)left;
                 break;

             // Same scheme as the < branch; the comparison is on the raw longs, so two doubles
             // must have identical bit patterns to count as equal, and 0.0 differs from -0.0.
             case DreiAddressDlg.TokenEqual:  // if .. == .. goto          
                 left = ResultOfOperand1(); 
                 right = ResultOfOperand2();

                 token = THIS.Instructions[THIS.ProgramCounter].Operator2;

                 if(left == right)
                 {
                     if(token == DreiAddressDlg.TokenGoto)
                     {
                         left = ResultOfOperand3()-1;
                     }
                     else if(token == DreiAddressDlg.TokenJump)
                     {
                         left = THIS.ProgramCounter-1 + ResultOfOperand3();
                     }
                     else if(token==DreiAddressDlg.TokenDispatch)
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                     else if(token==DreiAddressDlg.TokenDispatchExpr) // DISPATCH
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                 } 
                 else
                 {
                     left = THIS.ProgramCounter;
                     if(token==DreiAddressDlg.TokenDispatchExpr)
                     {
                       long jumpto = ResultOfOperand3();
                       if(jumpto==1)
                         DISPATCHoff=false;
                       else if(jumpto==0)
                         DISPATCHoff=true;
                     }
                 }

                 if(!( left+1 >=0 && left+1 < THIS.ProgramSize ))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "if .. == .. then goto .. out of program";
                     break;
                 }

                 THIS.ProgramCounter = (int)left;
                 break;

             // Same scheme as the < branch, taken when the two raw longs differ.
             case DreiAddressDlg.TokenNotEqual:  // if .. >< .. goto      
                 left = ResultOfOperand1(); 
                 right = ResultOfOperand2();

                 token = THIS.Instructions[THIS.ProgramCounter].Operator2;

                 if(left != right)
                 {
                     if(token == DreiAddressDlg.TokenGoto)
                     {
                         left = ResultOfOperand3()-1;
                     }
                     else if(token == DreiAddressDlg.TokenJump)
                     {
                         left = THIS.ProgramCounter-1 + ResultOfOperand3();
                     }
                     else if(token==DreiAddressDlg.TokenDispatch)
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                     else if(token==DreiAddressDlg.TokenDispatchExpr) // DISPATCH
                     {
                       DispatchCount=0;
                       left = THIS.ProgramCounter-1;
                     }
                 } 
                 else
                 {
                     left = THIS.ProgramCounter;
                     if(token==DreiAddressDlg.TokenDispatchExpr)
                     {
                       long jumpto = ResultOfOperand3();
                       if(jumpto==1)
                         DISPATCHoff=false;
                       else if(jumpto==0)
                         DISPATCHoff=true;
                     }
                 }

                 if(!( left+1 >=0 && left+1 < THIS.ProgramSize ))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "if .. >< .. then goto .. out of program";
                     break;
                 }

                 THIS.ProgramCounter = (int)left;
                 break;

             // Complex functions: computeComplexExpression returns the real part of the argument
             // and leaves its imaginary part in THIS.returnOperate2; the complex form of function
             // returns the real result and puts the imaginary one in imaginaer.
             case DreiAddressDlg.TokenIsc:   // =cident
             case DreiAddressDlg.TokenSinc:   //=c^sin  ... z = sin(x+iy)
             case DreiAddressDlg.TokenCosc:   //=c^cos
             case DreiAddressDlg.TokenTanc:   //=c^tan
             case DreiAddressDlg.TokenCotc:  //=c^cot
             case DreiAddressDlg.TokenSinhc:  //=c^sinh  ... z = sin(x+iy)
             case DreiAddressDlg.TokenCoshc:  //=c^cosh
             case DreiAddressDlg.TokenTanhc:  //=c^tanh
             case DreiAddressDlg.TokenCothc:  //=c^coth
             case DreiAddressDlg.TokenExpc:  //=exp  
             case DreiAddressDlg.TokenLogc:  //=ln
             case DreiAddressDlg.TokenSqrtc:  //=sqrt
             case DreiAddressDlg.TokenAsinc:  //=asin  
             case DreiAddressDlg.TokenAcosc:  //=acos
             case DreiAddressDlg.TokenAtanc:  //=atan  
             case DreiAddressDlg.TokenAcotc:  //=acot
             case DreiAddressDlg.TokenArSinhc:  //=asinh  
             case DreiAddressDlg.TokenArCoshc:  //=acosh
             case DreiAddressDlg.TokenArTanhc:  //=atanh  
             case DreiAddressDlg.TokenArCothc:  //=acoth

             case DreiAddressDlg.Token2Polar:  //=abs  c
             case DreiAddressDlg.Token2Complex:  //=real(c)

                 To = (int)ResultToOperand1();
                 // testAssign rejects destinations outside Memory; both halves are checked before
                 // anything is computed, so a bad imaginary destination writes neither part.
                 if(testAssign(To)) break;

                 To1 = (int)ResultToOperand1(1);
                 if(testAssign(To1)) break;

                 // Operator2 here forms the argument, so the results are stored plainly by the
                 // two-argument SetMemory and never combined with the old values.
                 double res = computeComplexExpression((int)ResultOfOperator2());

                 // imaginaer is read right after this call, before any other function call can
                 // replace it; the imaginary half goes to the cell after operand 1, or where its
                 // next pointer cell points.
                 Result = function(res, THIS.returnOperate2, Token);

                 OldResult = SetMemory(To, Result);
                 SetMemory(To1, imaginaer);

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Plain assignment that also carries device commands: the value written to
             // PLOTTERadr, ROBOTERadr, INPUTadr or OUTPUTadr is a command number for that device,
             // and a write to DISPATCHadr is printed. The value is then stored like any other, so
             // each device cell keeps its last command. Example: 0 into PLOTTERadr calls
             // plotaus.loesche, and 3 into INPUTadr asks for a line of text.
             case DreiAddressDlg.TokenIs:   // =
                 Result = ResultOfOperand2();
                 To = (int)ResultToOperand1();
                 if(To<0) break;

                 if(To==THIS.PLOTTERadr)  
                 {
                     plotter((int) Result);
                     if(THIS.m_ChangeControl)
                     {
                        if(plotaus!=null)
                            plotaus.repaint();
                     }
                 }

                 if(To==THIS.ROBOTERadr)
                     roboter((int) Result);

                 if(To==THIS.INPUTadr)  
                   input(Result);

                 if(To==THIS.OUTPUTadr)    
                   output(Result);

                 if(To==THIS.DISPATCHadr)
                   dispatch(Result,THIS.ProgramCounter);

                 OldResult = SetMemory(To, Result, (int) ResultOfOperator2());
                 if (THIS.m_ChangeControl)
                   THIS.AnalyseAndSetControl(0, To);

                 break;

             // The target is Operator2 applied to operands 1 and 2 by THIS.Operate and is an
             // absolute instruction index. If it yields 15, the counter is set to 14 and the tail
             // moves it to 15.
             case DreiAddressDlg.TokenGoto:   //   goto
                 long left2 = ResultOfOperand1(); 
                 long right2 = ResultOfOperand2();

                 left2 = THIS.Operate((int)ResultOfOperator2(), left2,right2);

                 if(left2 >= 0 && left2 < THIS.ProgramSize)
                 {
                     THIS.ProgramCounter = (int)left2-1;
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     break;
                 }

                 break;

             // Relative jump: the computed offset is added to the current index, so 1 goes on to
             // the next instruction, 0 repeats this one and -3 goes back three.
             case DreiAddressDlg.TokenJump:   //   rel goto
                 left2 = ResultOfOperand1(); 
                 right2 = ResultOfOperand2();

                 left2 = THIS.Operate((int)ResultOfOperator2(), left2,right2);

                 left2 = THIS.ProgramCounter + left2;

                 if(left2 >= 0 && left2 < THIS.ProgramSize)
                 {
                     THIS.ProgramCounter = (int)left2-1;
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     break;
                 }

                 break;

             // Call through a return cell: operand 2 names the cell that receives operand 3, and
             // control goes to instruction operand 1. The range test is on operand 1 minus one, so
             // target 0 is refused.
             case DreiAddressDlg.TokenJsr:   // =jsrneg
                 left2 = ResultOfOperand1(); 
                 To = (int)ResultToOperand2();
                 int back = (int)ResultOfOperand3();

                 if(!( To >=0 && To < THIS.Memory.length))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "jsr return variable out of program";
                     System.out.println("To ="+To+", length = "+THIS.Memory.length);
                     break;
                 }

                 // The return value is stored before the target is checked, so an out-of-range
                 // target leaves the return cell already changed.
                 OldResult = SetMemory(To,back);

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 if(left2-1 >= 0 && left2-1 < THIS.ProgramSize)
                 {
                     THIS.ProgramCounter = (int)left2-1;
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     break;
                 }

                 break;

             // Short call form: the return cell is the one just before the target. Example: target
             // 20 stores operand 3 in cell 19, and execution continues at instruction 20.
             case DreiAddressDlg.TokenJsrKurz:   // =jsrpos
                 left2 = ResultOfOperand1(); 
                 To = (int)(left2 - 1);
                 back = (int)ResultOfOperand3();

                 if(!( To >=0 && To < THIS.Memory.length))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "jsr return variable out of program";
                     System.out.println("To ="+To+", length = "+THIS.Memory.length);
                     break;
                 }

                 OldResult = SetMemory(To, back);

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 if(left2 >= 0 && left2 < THIS.ProgramSize)
                 {
                     THIS.ProgramCounter = (int)left2-1;
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     break;
                 }

                 break;

             // Return through a cell: the computed value minus one names the cell that holds the
             // return index. Matching the short call above, operand 20 reads cell 19; if it holds
             // 31, execution continues at 31.
             case DreiAddressDlg.TokenRts:   //   rts
                 left2 = ResultOfOperand1(); 
                 right2 = ResultOfOperand2();

                 left2 = THIS.Operate((int)ResultOfOperator2(), left2,right2);

                 left2 = left2 - 1;

                 if(left2 >= 0 && left2 < THIS.ProgramSize)
                 {
                     left2 = THIS.Memory[(int)left2];
                     if(left2 >= 0 && left2 < THIS.ProgramSize)
                     {
                         THIS.ProgramCounter = (int)left2-1;
                     }
                     else
                     {
                         THIS.errorToken = DreiAddressDlg.TokenError;
                         THIS.errorText = "rts .. out of program";
                         break;
                     }
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "rts .. out of program";
                     break;
                 }

             // No operation; the rts case also reaches this break once it has set the counter.
             case DreiAddressDlg.TokenNop:   //   noop

                 break;

             // Stack call: STACKadr is a cell inside the program area that holds the stack
             // pointer; the stack grows upward and the pointer names the top entry. Example:
             // pointer 500, a call from instruction 12 to 40 sets the pointer to 501, stores 13 in
             // cell 501 and continues at 40.
             case DreiAddressDlg.TokenJumpProc:   //   call  ******************************************
                 //jsr as procedure call
                 left2 = ResultOfOperand1(); 
                 right2 = ResultOfOperand2();

                 left2 = THIS.Operate((int)ResultOfOperator2(), left2,right2);

                 if(left2 >= 0 && left2 < THIS.ProgramSize)
                 {
                     int stack = THIS.STACKadr;

                     if(stack >= 0 && stack < THIS.ProgramSize) 
                     {
                         // The pointer is raised before the new top is checked, so a failed check
                         // leaves it one higher.
                         THIS.Memory[stack] += 1;

                         if(THIS.m_ChangeControl)
                            THIS.AnalyseAndSetControl(0, stack);

                         int adresse = (int)THIS.Memory[stack];
                         if( adresse >=0 && adresse < THIS.MemorySize)
                         {
                             THIS.Memory[adresse] = THIS.ProgramCounter+1;
                             if(THIS.m_ChangeControl)
                                 THIS.AnalyseAndSetControl(0, adresse);

                             THIS.ProgramCounter = (int)left2-1;
                         }
                         else
                         {
                             THIS.errorToken = DreiAddressDlg.TokenError;
                             THIS.errorText = "stack .. out of memory";
                             System.out.println("2:");
                             break;
                         }
                     }
                     else
                     {
                         THIS.errorToken = DreiAddressDlg.TokenError;
                         THIS.errorText = "stack .. out of program";
                         System.out.println("1:");
                         break;
                     }

                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     System.out.println("11:");
                     break;
                 }

                 break;

             // Pops the return index left by a call: with pointer 501 and cell 501 holding 13, the
             // pointer goes back to 500 and execution resumes at 13. The popped index is not
             // range-checked here; the tail's check catches an index outside the program.
             case DreiAddressDlg.TokenReturnProc:   //   return ******************************************
                 //rts as procedure return
                 int stack = THIS.STACKadr;            
                 if(stack >= 0 && stack < THIS.ProgramSize)
                 {
                     int adresse = (int)THIS.Memory[stack];
                     if(adresse >=0 && adresse < THIS.MemorySize)
                     {
                         THIS.Memory[stack] = THIS.Memory[stack]-1;
                         if(THIS.m_ChangeControl)
                               THIS.AnalyseAndSetControl(0, stack);

                         adresse = (int)THIS.Memory[adresse];
                         THIS.ProgramCounter = adresse-1;
                     }
                     else
                     {
                         THIS.errorToken = DreiAddressDlg.TokenError;
                         THIS.errorText = "stack .. out of program";
                         break;
                     }
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "stack .. out of program";
                     break;
                 }

                 break;

             // Pushes the computed value onto the same stack as the call instruction, so a
             // procedure must remove what it pushed before its return pops the return index.
             case DreiAddressDlg.TokenPush:   //   push=jsr  ************************************************
                 //jsr as push
                 left2 = ResultOfOperand1(); 
                 right2 =ResultOfOperand2();

                 left2 = THIS.Operate((int)ResultOfOperator2(), left2,right2);

                 stack = THIS.STACKadr;
                 if(stack >= 0 && stack < THIS.ProgramSize) 
                 {
                     THIS.Memory[stack] = THIS.Memory[stack]+1;
                     if(THIS.m_ChangeControl)
                         THIS.AnalyseAndSetControl(0, stack);

                     int adresse = (int)THIS.Memory[stack];
                     if( adresse >=0 && adresse < THIS.MemorySize)
                     {
                         THIS.Memory[adresse] = left2;
                         if(THIS.m_ChangeControl)
                             THIS.AnalyseAndSetControl(0, adresse);
                     }
                     else
                     {
                         THIS.errorToken = DreiAddressDlg.TokenError;
                         THIS.errorText = "stack .. out of memory";
                         break;
                     }
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "stack .. out of program";
                     break;
                 }

                 break;

             // Lowers the pointer by the computed count without copying the entries anywhere:
             // pointer 505 with count 3 becomes 502, and a negative count raises the pointer.
             case DreiAddressDlg.TokenPull:   //   pop=rts  **************************************************
                 //rts as pop: never restore the former variable content
                 left2 = ResultOfOperand1(); 
                 right2 =ResultOfOperand2();

                 left2 = THIS.Operate((int)ResultOfOperator2(), left2,right2);

                 stack = THIS.STACKadr;            
                 if(stack >= 0 && stack < THIS.ProgramSize)
                 {

                     THIS.Memory[stack] = THIS.Memory[stack] - left2;
                     if(THIS.m_ChangeControl)
                           THIS.AnalyseAndSetControl(0, stack);
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "stack .. out of program";
                     break;
                 }

                 break;

             // Reads an entry by depth without popping: operand 1 counts down from the top (0 is
             // the top, 2 the third entry) and the value goes to the cell named by operand 2. This
             // destination must lie inside the program area, a stricter range than other
             // assignments.
             case DreiAddressDlg.TokenGet:   //   get  ********************************************************
                 int b = (int)ResultOfOperand1(); 
                 To = (int)ResultToOperand2();

                 if(!( To >=0 && To < THIS.ProgramSize))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "get return variable out of program";
                     System.out.println("To ="+To+", length = "+THIS.Memory.length);
                     break;
                 }

                 if(!(THIS.STACKadr >= 0 && THIS.STACKadr < THIS.ProgramSize))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "STACK out of memory";
                     System.out.println("To ="+To+", length = "+THIS.Memory.length);
                     break;
                 }

                 // Example: pointer 510 and depth 2 read cell 508.
                 int stackadr = (int)THIS.Memory[THIS.STACKadr];
                 stackadr = stackadr-b;

                 if(!( stackadr >= 0 && stackadr < THIS.Memory.length))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "STACK out of memory";
                     System.out.println("To ="+To+", length = "+THIS.Memory.length);
                     break;
                 }

                 THIS.Memory[To] = THIS.Memory[stackadr];
                 Result = THIS.Memory[To];

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Pops the top entry into the destination: the value comes from the cell the pointer
             // names, and the pointer is then lowered by one.
             case DreiAddressDlg.TokenGetPull:   //   assign  ********************************************************
                 To = (int)ResultToOperand1();

                 int b2 = (int)ResultOfOperator2();
                 long left25 = 0;
                 if( b2 != DreiAddressDlg.NoToken)
                     left25 = THIS.Operate(b2, ResultOfOperand2(),ResultOfOperand3());
                 else 
                     left25 = ResultOfOperand1();

                 Result = left25;

                 if(!( To >=0 && To < THIS.Memory.length))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "assign out of program";
                     System.out.println("To ="+To+", length = "+THIS.Memory.length);
                     break;
                 }

                 int stackadr2 = (int)THIS.Memory[THIS.STACKadr];
                 OldResult = SetMemory(To, Result = THIS.Memory[stackadr2]);

                 stack = THIS.STACKadr;
                 if(stack >= 0 && stack < THIS.ProgramSize) 
                 {
                     THIS.Memory[stack] = THIS.Memory[stack]-1;
                     if(THIS.m_ChangeControl) 
                         THIS.AnalyseAndSetControl(0, stack);
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "stack .. out of program";
                     break;
                 }

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Writes into a stack slot by depth without moving the pointer: the slot gets
             // Operator2 applied to operands 2 and 3. Example: pointer 510 and depth 1 write cell
             // 509.
             case DreiAddressDlg.TokenPut:   //   alloc ********************************************************
                 int ani = (int) ResultOfOperand1();
                 long IPa = ResultOfOperand2();
                 long IPa2 = ResultOfOperand3();
                 int ici = (int)ResultOfOperator2();

                 long IPa3 = THIS.Operate(ici,IPa,IPa2);

                 stack = THIS.STACKadr;
                 if(stack >= 0 && stack < THIS.ProgramSize)
                 {
                     ani = (int)THIS.Memory[stack] - ani;

                     if(ani >= 0 && ani < THIS.Memory.length)
                     {
                         THIS.Memory[ani]  = IPa3;
                         if(THIS.m_ChangeControl)
                               THIS.AnalyseAndSetControl(0, ani);
                     }
                     else
                     {
                         THIS.errorToken = DreiAddressDlg.TokenError;
                         THIS.errorText = "stack .. out of memory";
                         break;
                     }
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "STACK out of program";
                     break;
                 }

                 break;

             // Normal end inside the program: the timing and display steps of the loop's end
             // happen here, and the instruction counts itself because its return skips the common
             // tail.
             case DreiAddressDlg.TokenStop:   // return
                 StartTime = System.currentTimeMillis() - StartTime;
                 THIS.statisticCount[82] = (int)StartTime;
                 THIS.AnalyseAndSetControl(1,-1);

                 if(plotaus!=null)
                   plotaus.repaint();

                 // Swing components are changed on the event dispatch thread, so the colour change
                 // is queued with invokeLater from this interpreter thread.
                 SwingUtilities.invokeLater(
                   new Runnable()
                   {
                     public void run()
                     {
                       THIS.Control.setBackground( Color.green );
                     }
                   }
                 );

                 THIS.statisticCount[Token-6]=THIS.statisticCount[Token-6]+1;
                 THIS.sumStatistics();

                 // When operand 3 equals this fixed marker, the stop also shows the value
                 // Operator2 makes from operands 1 and 2 as a stop code.
                 int wert = (int)ResultOfOperand3();
                 if(wert==567898765)
                 {
                    long wert1 = (int) ResultOfOperand1();
                    long wert2 = ResultOfOperand2();

                    wert1 = THIS.Operate( ((int)ResultOfOperator2()), wert1,wert2);

                    JOptionPane.showMessageDialog(null,
                    		"stop code = "+wert1, 
                    		colorsAndText.messages.getString("ExecEndReport"),
                        JOptionPane.ERROR_MESSAGE);
                 }
			        
                 return; 
             
           // Error end: the same bookkeeping as stop, but the Control turns light red and the
           // dialog always shows the source line with the error code made from operands 1 and 2.
           case DreiAddressDlg.TokenErr:   // error return
                 StartTime = System.currentTimeMillis() - StartTime;
                 THIS.statisticCount[82] = (int)StartTime;
                 THIS.AnalyseAndSetControl(1,-1);
                 
                 if(plotaus!=null)
                   plotaus.repaint();

                 SwingUtilities.invokeLater(
                     new Runnable()
                     {
                       public void run()
                       {
                         THIS.Control.setBackground( new Color(255,80,80) );
                       }
                     }
                   );

                 THIS.statisticCount[Token-6]=THIS.statisticCount[Token-6]+1;
                 THIS.sumStatistics();

                 wert  = (int)ResultOfOperand3();
                 long wert1 = (int) ResultOfOperand1();
                 long wert2 = ResultOfOperand2();

                 wert1 = THIS.Operate( ((int)ResultOfOperator2()), wert1,wert2);

                 JOptionPane.showMessageDialog(null, 
                		 "Error at line "+THIS.Instructions[THIS.ProgramCounter].line+
                         "\nError code = "+wert1, 
                         colorsAndText.messages.getString("ExecEndReport"),
                         JOptionPane.ERROR_MESSAGE );

                 return; 


             // Switches to single steps from within the program; the step dialog already appears
             // in the tail of this instruction.
             case DreiAddressDlg.TokenStep:     // single step
                 THIS.AnalyseAndSetControl(1,0);
                 StepByStep = true;
                 break;

             // Sets the speed slider from the computed value, which must lie between 0 and 110;
             // the loop's end reads the slider as the pause in milliseconds after each
             // instruction.
             case DreiAddressDlg.TokenTimer:     // time;
                 left2 = ResultOfOperand1();
                 right2 = ResultOfOperand2();
                 b2 = (int)ResultOfOperator2();

                 left2 = THIS.Operate( b2, left2, right2);

                 if(!(left2 >= 0 && left2 <= 110))
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     break;
                 }

                 THIS.jSliderSpeed.setValue((int)left2);
                 break;

             // Calls repaintClear on the plot window if one exists, then pauses for ten times the
             // computed value in milliseconds: 25 waits a quarter second, and zero or less does
             // not pause.
             case DreiAddressDlg.TokenRepaint:     // wait;

               if(plotaus!=null)
                 plotaus.repaintClear();

                 left2 = ResultOfOperand1();
                 right2 = ResultOfOperand2();
                 b2 = (int)ResultOfOperator2();

                 left2 = THIS.Operate( b2, left2, right2);

                 if(left2 > 0)
                 {
                     try
                     {
                         Thread.sleep(left2*10,0);
                     }
                     catch (Exception ex) {}
                 }
                 break;

             // Configures the dispatcher: an Operator2 of 0 only restarts the countdown, so the
             // next instruction below DISPATCHadr hands over; otherwise the computed value goes to
             // setDISPATCHCountControl.
             case DreiAddressDlg.TokenDispatch:	// dispatch
               int oper = (int)ResultOfOperator2();
               if(oper==0)
               {
                 DispatchCount=0;
                 break;
               }
               
               long rand1 = ResultOfOperand1();
               long rand2 = ResultOfOperand2();

               rand1 = THIS.Operate( oper, rand1, rand2);
               setDISPATCHCountControl(rand1);
               break;

           // Hands control to the WAIT handler: when called below DISPATCHadr, the return index
           // PC+1 goes into the cell whose address DISPATCHadr holds, and execution continues at
           // WAITadr+1 because the tail adds one.
           case DreiAddressDlg.TokenWait:     // = WAIT  
               THIS.AnalyseAndSetControl(1,0);

               if (THIS.WAITadr < 0)
               {
                 THIS.errorToken = DreiAddressDlg.TokenError;
                 THIS.errorText = "WAIT not defined";
                 TokenIsLegalInstruction = false;
                 break;
               }

               // Only code below DISPATCHadr saves a resume point; the handler region above it
               // keeps the one already stored.
               if (THIS.ProgramCounter < THIS.DISPATCHadr)
               {
                 int adr = (int) ResultOf( THIS.DISPATCHadr );
                 SetMemory( adr, THIS.ProgramCounter + 1 );
               }

                 int jumpto = THIS.WAITadr;

                 if(jumpto >= 0 && jumpto < THIS.ProgramSize)
                 {
                     THIS.ProgramCounter = jumpto;
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     break;
                 }

                 break;

             // Like WAIT, but also stores operand 1 at NOTIFYadr, and continues at NOTIFYadr+1;
             // both stores happen only when called below DISPATCHadr. A NOTIFYadr of 0 counts as
             // undefined, while WAIT accepts address 0.
             case DreiAddressDlg.TokenNotify:     // = NOTIFY  
                 THIS.AnalyseAndSetControl(1,0);

                 if (THIS.NOTIFYadr <= 0)
                 {
                   THIS.errorToken = DreiAddressDlg.TokenError;
                   THIS.errorText = "NOTIFY not defined";
                   TokenIsLegalInstruction = false;
                   break;
                 }

                 if (THIS.ProgramCounter < THIS.DISPATCHadr)
                 {
                   int adr = (int) ResultOf( THIS.DISPATCHadr );
                   SetMemory( adr, THIS.ProgramCounter+1);
                   SetMemory( THIS.NOTIFYadr, ResultOfOperand1()); 
                 }

                 jumpto = THIS.NOTIFYadr;

                 if(jumpto >= 0 && jumpto < THIS.ProgramSize)
                 {
                     THIS.ProgramCounter = jumpto;
                 }
                 else
                 {
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     THIS.errorText = "goto .. out of program";
                     break;
                 }

                 break;

             // Breakpoint marker: only passes the last destination To to AnalyseAndSetControl and
             // then continues.
             case DreiAddressDlg.TokenRewrite:  // PSEUDO break point Instruktion
               THIS.AnalyseAndSetControl(1,To);
               break;

             // Real functions of one argument: computeExpression gives operand 1, or with an
             // Operator2 that operator applied to operands 2 and 3, and the result replaces the
             // destination without combination.
             case DreiAddressDlg.TokenToInt:  // = number
             case DreiAddressDlg.TokenToFloat:  // = datum
             case DreiAddressDlg.TokenAbs:  // =|  
             case DreiAddressDlg.TokenSin:  // =sin  
             case DreiAddressDlg.TokenCos:  // =cos  
             case DreiAddressDlg.TokenTan:  // =tan  
             case DreiAddressDlg.TokenCot:  // =cot  
             case DreiAddressDlg.TokenSinh:  //=sinh  
             case DreiAddressDlg.TokenCosh:  //=cosh  
             case DreiAddressDlg.TokenTanh:  //=tanh  
             case DreiAddressDlg.TokenCoth:  //=coth  
             case DreiAddressDlg.TokenExp:  //=exp
             case DreiAddressDlg.TokenLog:  //=log  
             case DreiAddressDlg.TokenSqrt:  //=sqrt 
             case DreiAddressDlg.TokenAsin:  //=asin  
             case DreiAddressDlg.TokenAcos:  //=acos  
             case DreiAddressDlg.TokenAtan:  //=atan  
             case DreiAddressDlg.TokenCeil:  //=ceil 
             case DreiAddressDlg.TokenArSinh:  //=asinh  
             case DreiAddressDlg.TokenArCosh:  //=acosh  
             case DreiAddressDlg.TokenArTanh:  //=atanh  
             case DreiAddressDlg.TokenArCoth:  //=acoth 
             case DreiAddressDlg.TokenRint:  //=rint 
             case DreiAddressDlg.TokenRound:  //=round
             case DreiAddressDlg.TokenFloor:  //=floor  
             case DreiAddressDlg.TokenToDegrees:  //=degree  
             case DreiAddressDlg.TokenToRadians:  //=radian  

                 To = (int)ResultToOperand1();
                 if(testAssign(To)) break;

                 Result = computeExpression((int)ResultOfOperator2());

                 Result =  function( Result, Token);
                 OldResult = SetMemory(To, Result);
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Modulus of a complex argument, sqrt(re²+im²), with the imaginary part from
             // THIS.returnOperate2: 3+4i gives 5.0.
             case DreiAddressDlg.TokenAbsc:   //   =| absolute value of a complex number
                 To = (int)ResultToOperand1();
                 if(testAssign(To)) break;

                 double left25d = computeComplexExpression((int)ResultOfOperator2());

                 Result = Double.doubleToLongBits(Math.sqrt(left25d*left25d + THIS.returnOperate2*THIS.returnOperate2));
                 OldResult = SetMemory(To, Result);

                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Without Operator2 the scale is fixed at 1.0, so the stored value lies in [0, 1);
             // with Operator2 the computed value scales Math.random, so 10.0 gives a value in [0,
             // 10).
             case DreiAddressDlg.TokenRandom:  //=random  
                 To = (int)ResultToOperand1();
                 if(testAssign(To)) break;

                 int opr = (int)ResultOfOperator2();
                 Result = computeExpression(opr);

                 // am Ende immer eine '1' die wird nun bearbeitet
                 if(opr==DreiAddressDlg.NoToken)
                   Result = function( Double.doubleToLongBits(1) , Token);
                 else
                   Result = function( Result, Token);

                 OldResult = SetMemory(To, Result);
                 if(THIS.m_ChangeControl)
                     THIS.AnalyseAndSetControl(0, To);

                 break;

             // Unknown operator codes stop the run through the error check in the tail and are not
             // counted.
             default:
                 THIS.errorToken = DreiAddressDlg.TokenError;
                 THIS.errorText = colorsAndText.messages.getString("ExecNoLegal");
                 TokenIsLegalInstruction = false;
                 break;

           }

           // Common tail for every case that breaks: display refresh, counting, the error check,
           // advancing the counter, the dispatcher countdown, step handling and the speed pause.
           if(THIS.m_ChangeControl)
           {
             THIS.SetControl( false );
             if(plotaus!=null)
                plotaus.repaint();
           }

           // Counts at index Token-6; the reset before the loop cleared slots 0 to 137.
           if( TokenIsLegalInstruction)
              THIS.statisticCount[Token-6]=THIS.statisticCount[Token-6]+1;

           // An error from any case or helper stops the run here, before the counter moves, so the
           // message names the failing instruction. Helpers such as ResultOf only flag and return
           // 0, so the instruction may already have stored a result when the run stops.
           if(THIS.errorToken==DreiAddressDlg.TokenError)
           {
              String txt;
              if(THIS.ProgramCounter>=0 && THIS.ProgramCounter<THIS.ProgramSize)
              {
                if(THIS.Instructions[THIS.ProgramCounter].Name.equals("") )
                {
                  txt= colorsAndText.messages.getString("ExecErrorAt")+" "+(THIS.ProgramCounter+1)+", "+
                          colorsAndText.messages.getString("ExecLine")+" "+
                          THIS.Instructions[THIS.ProgramCounter].line+"\n"+THIS.errorText;
                }
                else
                {
                  txt= colorsAndText.messages.getString("ExecErrorAt")+" "+(THIS.ProgramCounter+1)+", "+
                          colorsAndText.messages.getString("ExecLine")+" "+
                          THIS.Instructions[THIS.ProgramCounter].line+", "+
                          colorsAndText.messages.getString("ExecLabel")+" "+
                          THIS.Instructions[THIS.ProgramCounter].Name+"\n"+THIS.errorText;
                }
              }
              else
              {
                txt= colorsAndText.messages.getString("ExecErrorAt")+" "+(THIS.ProgramCounter+1)+"\n"+THIS.errorText;
              }

              JOptionPane.showMessageDialog(null,
                                            txt, 
                                            colorsAndText.messages.getString("ExecErrorReport"),
                                            JOptionPane.ERROR_MESSAGE );
              return;
           }

           // Normal advance; jump cases stored their target minus one so that this step lands on
           // the target.
           THIS.ProgramCounter++;

           // Time slicing: while the counter is below DISPATCHadr, each instruction lowers
           // DispatchCount. When it drops below zero and dispatching is on, the countdown is
           // reloaded, the resume index is stored in the cell whose address DISPATCHadr holds, and
           // execution moves to DISPATCHadr+1. With a period of 10, ten instructions run after a
           // reload and the eleventh decrement switches again.
           if(THIS.DISPATCHadr>=0 && THIS.ProgramCounter<THIS.DISPATCHadr)
           {
             DispatchCount--;
             if( DispatchCount < 0 && !DISPATCHoff)
             {
               DispatchCount=DISPATCHCount;

               // Count variieren?
               if( DISPATCHControl == 3)
               {
                 if( DISPATCHRand == null )
                   DISPATCHRand = new Random(System.currentTimeMillis());
                 // Mode 3 varies each period: with DISPATCHCount 10, nextInt gives 0 to 9, so the
                 // new count is (11+0)/2 = 5 up to (11+9)/2 = 10.
                 DispatchCount = (DISPATCHCount+1+DISPATCHRand.nextInt(DISPATCHCount))/2;
               }
               
               // The index stored is the next instruction, already advanced, so the handler's
               // return resumes exactly where the interrupted code left off.
               if (THIS.ProgramCounter < THIS.DISPATCHadr)
               {
                 int adr = (int) ResultOf(THIS.DISPATCHadr);
                 SetMemory(adr, THIS.ProgramCounter);
               }

               int jumpto = THIS.DISPATCHadr + 1;
               if( jumpto >= 0 && jumpto < THIS.ProgramSize)
               {
                   THIS.ProgramCounter = jumpto;
               } 
               else
               {
                 THIS.errorToken = DreiAddressDlg.TokenError;
                 THIS.errorText = "goto .. out of program";
                 break;
               }
             }
           }
           
           if(THIS.jCheckBoxShowNextLine.isSelected())
           {
             String PCCount = Integer.toString(THIS.ProgramCounter+1);
              THIS.m_ProgramCounter.setText(PCCount);
           }

           // A jump or dispatch that moved the counter outside the program ends the run here with
           // a dialog instead of indexing Instructions.
           if(THIS.ProgramCounter<0 || THIS.ProgramCounter>=THIS.ProgramSize)
           {
               String txt = colorsAndText.messages.getString("ExecErrorAt")+
               THIS.ProgramCounter+" "+colorsAndText.messages.getString("ExecInLine")+
                      " "+THIS.ProgramCounter+"\n"+colorsAndText.messages.getString("ExecJumpOut");

               JOptionPane.showConfirmDialog(null, 
            		   txt, 
            		   colorsAndText.messages.getString("ExecErrorReport"),
            		   JOptionPane.ERROR_MESSAGE);
               return;
           }

           int lineNumber2 = THIS.Instructions[THIS.ProgramCounter].line;
           // In step mode the dialog text names the next instruction, the last write with old and
           // new value, its destination and line, and the instruction that made the write; the
           // return value is read right after the call. 1 leaves step mode, 2 keeps it, and any
           // other value resets the statistics, greys the Control and ends the run.
           if( StepByStep)
           {
              String txt2 = THIS.Instructions[THIS.ProgramCounter].Name;
              int lineNumber = THIS.Instructions[THIS.ProgramCounter].line;

              String txt = colorsAndText.messages.getString("ExecBefore")+" "+(THIS.ProgramCounter+1)+", "+
            		  colorsAndText.messages.getString("ExecLine")+" "+lineNumber;

              if(txt2!="") 
                txt = txt+", "+colorsAndText.messages.getString("ExecLabel")+
                    " "+"\""+txt2+"\".";

              txt2="";

              // The write report needs To to be a valid instruction index because it reads
              // Instructions[To]; a write above the program area shows the ExecMemNot text
              // instead.
              if(To >= 0 &&  To < THIS.ProgramSize)
              {
                 txt2 = "\n"+colorsAndText.messages.getString("ExecValue")+" "+
                         OldResult+" "+colorsAndText.messages.getString("ExecAltered")+
                         " "+Result+" "+colorsAndText.messages.getString("ExecAtMem")+
                         " "+(To+1)+", "+colorsAndText.messages.getString("ExecLine")+" "+
                         THIS.Instructions[To].line;

                 if(!"".equals(THIS.Instructions[To].Name))
                   txt2 = txt2+" "+colorsAndText.messages.getString("ExecLabel")+" "+"\""+THIS.Instructions[To].Name+"\"";

                 String txt3 =  "\n"+colorsAndText.messages.getString("ExecByState")+" "
                		 +(ChangedByInstruction+1)+" "+
                         colorsAndText.messages.getString("ExecAtLine")+" "+THIS.Instructions[ChangedByInstruction].line;

                if(!"".equals(THIS.Instructions[ChangedByInstruction].Name) )
                    txt3 = txt3+", "+colorsAndText.messages.getString("ExecLabel")+" "+"\""+THIS.Instructions[ChangedByInstruction].Name+"\".";

                txt2 = txt2+txt3;
              }
              else
              {
                 txt2 = "\n"+colorsAndText.messages.getString("ExecMemNot");
              }

              // Highlighting uses the source line number, not the instruction index.
              HighlightNextStatement( THIS.Edit1, lineNumber);

              if(THIS.csbs == null)
                THIS.csbs = new CStepByStep(THIS,txt+txt2,DreiAddressDlg.lan,THIS.ChangeControl.isSelected());
              else
                THIS.csbs.SetText( THIS, txt+txt2, DreiAddressDlg.lan, THIS.ChangeControl.isSelected());

              if(THIS.csbs.ReturnValue==1)   // procced
              {
                  THIS.ChangeControl.setSelected( THIS.csbs.jCheckBoxStepCheck.isSelected() );
                  THIS.AnalyseAndSetControl(1,0);
                  StepByStep = false;
              }
              else if (THIS.csbs.ReturnValue==2)   // more speed
              {
              }
              else  // ==0: Dialog wurde geschlossen
              {
                DreiAddressDlg.sumStatistics();
                THIS.Control.setBackground( Color.lightGray );
                return;
              }
           }
           else
           {
             if(THIS.jCheckBoxShowNextLine.isSelected())
             {
                 HighlightNextStatement( THIS.Edit1, lineNumber2);
             }
           }

           // The slider value is the pause in milliseconds after each instruction; values of 3 or
           // less run without sleeping, and 50 pauses 50 ms per step.
           long Delay = Math.max( 3, THIS.jSliderSpeed.getValue());
           if(Delay > 3)
           {
             try
             {
               Thread.sleep(Delay,0);
             }
             catch (Exception ex) {  }
           }
        }

        // Reached only when the loop condition fails: the counter left the program or Proceed was
        // cleared.
        StartTime = System.currentTimeMillis() - StartTime;
        THIS.statisticCount[82] = (int)StartTime;

        // Proceed is copied to a final local so the queued Runnable sees the value at loop exit:
        // green for a normal end, cyan for a stop through killMe.
        final boolean ranToItsEnd = Proceed;
        SwingUtilities.invokeLater(
          new Runnable()
          {
            public void run()
            {
              if(ranToItsEnd)
                THIS.Control.setBackground( Color.green );
              else
                THIS.Control.setBackground( Color.cyan );
            }
          }
        );

        THIS.sumStatistics();

     }
     else
        JOptionPane.showConfirmDialog(THIS,
        		colorsAndText.messages.getString("ExecStart"), 
        		colorsAndText.messages.getString("ExecErrorReport"),
        		JOptionPane.ERROR_MESSAGE );

   }

    /**
     * Decodes one setting: 5 to 99 sets the period, 2 or 3 sets the mode (3 varies the period), 1
     * turns dispatching on and 0 turns it off; 4, negative values and values from 100 up are
     * ignored.
     */
    private void setDISPATCHCountControl( long jumpto )
    {
      if(jumpto >= 5 && jumpto < 100)
      {
          DISPATCHCount = (int)jumpto;
      } 
      else if(jumpto >= 2 && jumpto <= 3)
      {
        DISPATCHControl = (int)jumpto;
      } 
      else if(jumpto == 1)
      {
        DISPATCHoff=false;
      } 
      else if(jumpto == 0)
      {
        DISPATCHoff=true;
      } 
    }

    /**
     * The dispatcher settings live on this thread object and start as period 10, countdown 10,
     * mode 0 and on for each new instance.
     */
    private int DISPATCHCount=10;
    private int DispatchCount=DISPATCHCount;
    private int DISPATCHControl=0;

    /**
     * Created on the first mode-3 reload, seeded with the current time.
     */
    private Random DISPATCHRand=null;
    private boolean DISPATCHoff=false; 

    /**
     * Returns true after flagging an error when To lies outside Memory; unlike ResultTo it does
     * not reject cells that hold instructions.
     */
    boolean testAssign( int To)
    {
      if(! (To>=0 && To < THIS.Memory.length) )
      {
        THIS.errorText = "assign out of program";
        THIS.errorToken = DreiAddressDlg.TokenError;
        return true;
      }
      return false;
    }

    /**
     * Gives the argument of a one-operand function: operand 1 alone without Operator2, otherwise
     * THIS.Operate over operands 2 and 3, in which case operand 1 serves only as the destination.
     */
    long computeExpression( int opr )
    {
      if(opr!=DreiAddressDlg.NoToken)
        return THIS.Operate(opr,ResultOfOperand2(),ResultOfOperand3());

      return ResultOfOperand1();
    }

   /**
    * Applies a real function to raw double bits and returns raw bits, except =i and round, which
    * return plain integers. Example: 2.7 gives the long 2 through =i and 3 through round.
    */
   long function( long x, int operator )
   {
     double xx = Double.longBitsToDouble(x);
     double res = 0;

     switch(operator)
     {
       case DreiAddressDlg.TokenToInt:      //=i
              return (long)Double.longBitsToDouble(x);

       // Converts an integer cell to a double: the long 5 becomes the bits of 5.0.
       case DreiAddressDlg.TokenToFloat:      //=datum
               res = x;
               break;

       case DreiAddressDlg.TokenAbs:      //=|
               res = Math.abs(xx);
               break;

       case DreiAddressDlg.TokenSin:      //=sin
               res = Math.sin(xx);
               break;

       case DreiAddressDlg.TokenCos:      //=cos
               res = Math.cos(xx);
               break;

       case DreiAddressDlg.TokenTan:      //=tan
               res = Math.tan(xx);
               break;

       // cot as 1/tan; at 0 tan is 0 and the result is Infinity.
       case DreiAddressDlg.TokenCot:      //=cot
               res = 1/Math.tan(xx);
               break;

       case DreiAddressDlg.TokenSinh:      //=sinh
               res = Math.sinh(xx);
               break;

       case DreiAddressDlg.TokenCosh:      //=cosh
               res = Math.cosh(xx);
               break;

       case DreiAddressDlg.TokenTanh:      //=tanh
               res = Math.tanh(xx);
               break;

       case DreiAddressDlg.TokenCoth:      //=coth
               res = 1/Math.tanh(xx);
               break;

       case DreiAddressDlg.TokenExp:      //=exp
               res = Math.exp(xx);
               break;

       case DreiAddressDlg.TokenLog:      //=log
               res = Math.log(xx);
               break;

       case DreiAddressDlg.TokenSqrt:      //=sqrt
               res = Math.sqrt(xx);
               break;

       case DreiAddressDlg.TokenAsin:      //=asin
               res = Math.asin(xx);
               break;

       case DreiAddressDlg.TokenAcos:      //=acos
               res = Math.acos(xx);
               break;

       case DreiAddressDlg.TokenAtan:      //=atan
               res = Math.atan(xx);
               break;

       case DreiAddressDlg.TokenCeil:      //=ceil
               res = Math.ceil(xx);  
               break;

       // Log form of the inverse hyperbolic sine: 0 gives 0 and 1 gives about 0.8814.
       case DreiAddressDlg.TokenArSinh:      //=asinh
               res = Math.log(xx + Math.sqrt(xx*xx + 1));
               break;

       // Log form of the inverse hyperbolic cosine; for 0 < x < 1 the root of a negative number
       // gives NaN, and 1 gives 0.
       case DreiAddressDlg.TokenArCosh:      //=acosh
               if(xx<0)
                 res = Math.log(xx - Math.sqrt(xx*xx - 1));
               else
                 res = Math.log(xx + Math.sqrt(xx*xx - 1));
               break;

       // Defined only for |x| < 1, otherwise NaN: 0.5 gives 0.5·ln 3 ≈ 0.5493.
       case DreiAddressDlg.TokenArTanh:      //=atanh
               if(Math.abs(xx)<1)
                 res = 0.5*Math.log((1 + xx)/(1 - xx));
               else
                 res = Double.NaN;
               break;

       // Defined only for |x| > 1; -(1+x)/(1-x) equals (x+1)/(x-1), so 2 gives 0.5·ln 3 ≈ 0.5493.
       case DreiAddressDlg.TokenArCoth:      //=acoth
               if(Math.abs(xx)>1)
                 res = 0.5*Math.log(-(1 + xx)/(1 - xx));
               else
                 res = Double.NaN;
               break;

       case DreiAddressDlg.TokenRint:      //=rint
               res = Math.rint(xx);  
               break;

       // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2.
       case DreiAddressDlg.TokenRound:      //=round
               return Math.round(xx);

       case DreiAddressDlg.TokenFloor:      //=floor
               res = Math.floor(xx);
               break;

       // For a positive argument the result lies in [0, x); for a negative one it lies in (x, 0].
       case DreiAddressDlg.TokenRandom:      //=random
               res = xx*Math.random();
               break;

       case DreiAddressDlg.TokenToDegrees:      //=degree
               res = Math.toDegrees(xx);
               break;

       case DreiAddressDlg.TokenToRadians:      //=radian
               res = Math.toRadians(xx);
               break;
     }

     // Operators without a case leave res at 0 and so return the bits of 0.0.
     return Double.doubleToLongBits(res);
   }

   /**
    * Returns the real part of the argument; the caller reads the imaginary part from
    * THIS.returnOperate2. With Operator2 the five-argument THIS.Operate combines operands 2 and 3
    * as complex pairs; without it operand 1's pair is read directly and its imaginary half stored
    * here.
    */
   double computeComplexExpression( int opr )
   {
     double res;
     if(opr!=DreiAddressDlg.NoToken)
         res = THIS.Operate(opr, ResultOfOperand2(),ResultOfOperand2(1),ResultOfOperand3(),ResultOfOperand3(1));
     else 
     {
       res = Double.longBitsToDouble(ResultOfOperand1());
       THIS.returnOperate2 = Double.longBitsToDouble(ResultOfOperand1(1));
     }
     return res;
   }

   /**
    * Imaginary result of the last complex function call, as raw double bits; valid only right
    * after that call returns.
    */
   long imaginaer=0;
   /**
    * Computes a complex function of xx + i·ix, returns the real part as bits and places the
    * imaginary part in imaginaer; res and imag start as the input, so an operator without a case
    * returns the argument unchanged.
    */
   long function( double xx, double ix, int operator )
   {
     double res = xx;
     double imag = ix;

     switch(operator)
     {
       case DreiAddressDlg.TokenIsc:      //=cident
               res = xx;
               imag = ix;
               break;

       // sin(x+iy) = sin x·cosh y + i·cos x·sinh y; for x = 0 this is i·sinh y.
       case DreiAddressDlg.TokenSinc:      //=sin  z = sin(x+iy)
               res = Math.sin(xx)*Math.cosh(ix);
               imag = Math.cos(xx)*Math.sinh(ix);
               break;

       // cos(x+iy) = cos x·cosh y - i·sin x·sinh y; real inputs give an imaginary part of 0 (or
       // -0.0).
       case DreiAddressDlg.TokenCosc:      //=cos
               res = Math.cos(xx)*Math.cosh(ix);
               imag = -Math.sin(xx)*Math.sinh(ix);
               break;

       // tan z = (sin 2x + i·sinh 2y)/(cos 2x + cosh 2y); at z = 0 this is 0/2 = 0.
       case DreiAddressDlg.TokenTanc:      //=tan
       {
               double nenner = Math.cos(2*xx)+Math.cosh(2*ix);
               res = Math.sin(2*xx)/nenner;
               imag = Math.sinh(2*ix)/nenner;
               break;
       }

       // Reciprocal of the tan form: the conjugate of (sin 2x + i·sinh 2y) is scaled by (cos 2x +
       // cosh 2y)/(sin²2x + sinh²2y).
       case DreiAddressDlg.TokenCotc:      //=cot
       {
               double a = Math.sin(2*xx);
               double b = Math.sinh(2*ix);
               double nenner = (Math.cos(2*xx)+Math.cosh(2*ix))/(a*a + b*b);
               res = nenner*a;
               imag = -nenner*b;
               break;
       }

       // sinh(x+iy) = sinh x·cos y + i·cosh x·sin y; for x = 0 this is i·sin y.
       case DreiAddressDlg.TokenSinhc:      //=sinh
               res = Math.sinh(xx)*Math.cos(ix);
               imag = Math.cosh(xx)*Math.sin(ix);
               break;

       case DreiAddressDlg.TokenCoshc:      //=cosh
               res = Math.cosh(xx)*Math.cos(ix);
               imag = Math.sinh(xx)*Math.sin(ix);
               break;

       // Divides sinh z = a+ib by cosh z = c+id: real (ac+bd)/(c²+d²), imaginary (bc-ad)/(c²+d²).
       case DreiAddressDlg.TokenTanhc:      //=tanh
       {

               double a = Math.sinh(xx)*Math.cos(ix);
               double b = Math.cosh(xx)*Math.sin(ix);
               double c = Math.cosh(xx)*Math.cos(ix);
               double d = Math.sinh(xx)*Math.sin(ix);
               double nenner = c*c + d*d;
               res =  (a*c + b*d)/nenner;
               imag = (c*b - a*d)/nenner;
               break;
       }

       // cosh z over sinh z with the same a, b, c, d; the denominator is |sinh z|² = a²+b², so z =
       // 0 divides by zero.
       case DreiAddressDlg.TokenCothc:      //=coth
       {
               double a = Math.sinh(xx)*Math.cos(ix);
               double b = Math.cosh(xx)*Math.sin(ix);
               double c = Math.cosh(xx)*Math.cos(ix);
               double d = Math.sinh(xx)*Math.sin(ix);
               double nenner = a*a + b*b;
               res =  (a*c + b*d)/nenner;
               imag = (a*d - c*b)/nenner;
               break;
       }

       // e^x·(cos y + i·sin y); x = 0, y = π gives about -1 + 0i.
       case DreiAddressDlg.TokenExpc:      //=exp  
       {
               double expx = Math.exp(xx);
               res = expx * Math.cos(ix);
               imag = expx * Math.sin(ix);
               break;
       }

       // Half the log of x²+y² gives ln|z|, and atan2 gives the angle: -1 maps to 0 + iπ.
       case DreiAddressDlg.TokenLogc:      //=ln
               res= Math.log(xx*xx+ix*ix)/2;
               imag=Math.atan2(ix,xx);
               break;

       // Root from the modulus: real sqrt((|z|+x)/2), imaginary sqrt((|z|-x)/2). Example 3+4i: |z|
       // = 5, so 2 + 1i; -4 gives 0 + 2i.
       case DreiAddressDlg.TokenSqrtc:      //=sqrt
       {
               double abs = Math.sqrt(xx*xx + ix*ix);
               res = Math.sqrt((abs+xx)/2);
               imag = Math.sqrt((abs-xx)/2);         
               break;
       }

       // bb = x²+y²+1 and rr = sqrt(bb²-4x²)/2; the real part is asin of sqrt(bb/2-rr) and the
       // imaginary part acosh of x over that root. For 0.5: bb = 1.25, rr = 0.375, root 0.5, real
       // asin 0.5 ≈ 0.5236, imaginary acosh(1) = 0.
       case DreiAddressDlg.TokenAsinc:      //=asin
               double bb = xx*xx + ix*ix + 1;
               double rr = Math.sqrt(bb*bb - 4*xx*xx)/2;
               res = Math.asin( Math.sqrt( bb/2 - rr));
               imag = acosh( xx/Math.sqrt( bb/2 - rr));

               break;

       // Same root as =asin, finished with acos: for 0.5 the real part is acos 0.5 ≈ 1.0472 and
       // the imaginary part 0.
       case DreiAddressDlg.TokenAcosc:      //=acos
               bb = xx*xx + ix*ix + 1;
               rr = Math.sqrt(bb*bb - 4*xx*xx)/2;
               res = Math.acos( Math.sqrt( bb/2 - rr));
               imag = acosh( xx/Math.sqrt( bb/2 - rr));

               break;

       // Forms w = 1/(1+z²) from the conjugate of 1+z² over |1+z²|², takes its root with the
       // half-angle step of =sqrt, then runs the =acos steps on that root. For z = 1: w = 0.5,
       // root ≈ 0.7071, bb = 1.5, rr = 0.25, real acos(0.7071) = π/4.
       case DreiAddressDlg.TokenAtanc:      //=atan
       {
             double nenner = (1+xx*xx-ix*ix)*(1+xx*xx-ix*ix) + 4*xx*ix*xx*ix;
             double xxx = (1+xx*xx-ix*ix) / nenner;
             double yyy= -(2*xx*ix)/nenner;

             double abs = Math.sqrt(xxx*xxx + yyy*yyy);
             yyy = Math.sqrt((abs-xxx)/2);
             xxx = Math.sqrt((abs+xxx)/2);             

            bb = xxx*xxx + yyy*yyy + 1;
            rr = Math.sqrt(bb*bb - 4*xxx*xxx)/2;
            res = Math.acos( Math.sqrt( bb/2 - rr));
            imag = acosh( xxx/Math.sqrt( bb/2 - rr));

            break;
       }

       // Same w and root as =atan, finished with asin instead of acos; for z = 1 the real part is
       // asin(0.7071) = π/4.
       case DreiAddressDlg.TokenAcotc:      //=acot  
       {
             double nenner = (1+xx*xx-ix*ix)*(1+xx*xx-ix*ix) + 4*xx*ix*xx*ix;
             double xxx = (1+xx*xx-ix*ix) / nenner;
             double yyy= -(2*xx*ix)/nenner;

             double abs = Math.sqrt(xxx*xxx + yyy*yyy);
             yyy = Math.sqrt((abs-xxx)/2);
             xxx = Math.sqrt((abs+xxx)/2);             

            bb = xxx*xxx + yyy*yyy + 1;
            rr = Math.sqrt(bb*bb - 4*xxx*xxx)/2;
            res = Math.asin( Math.sqrt( bb/2 - rr));
            imag = acosh( xxx/Math.sqrt( bb/2 - rr));
            break;
       }

       // bb = x²+y²-1 and rr = sqrt(bb²+4x²)/2; the imaginary part is acos of sqrt(rr-bb/2) and
       // the real part asinh of x over that root. For z = 1: bb = 0, rr = 1, root 1, real asinh 1
       // ≈ 0.8814, imaginary 0.
       case DreiAddressDlg.TokenArSinhc:      //=asinh   
               bb = xx*xx + ix*ix - 1;
               rr = Math.sqrt(bb*bb + 4*xx*xx)/2;
               imag = Math.acos(Math.sqrt(-bb/2 + rr));
               res = asinh(xx/Math.sqrt(-bb/2 + rr));
               break;

       // bb is reduced to bb/2-rr before use. For z = 2: bb = 5, rr = sqrt(25-16)/2 = 1.5, reduced
       // to 1, so the imaginary part is acos 1 = 0 and the real part acosh 2 ≈ 1.3170.
       case DreiAddressDlg.TokenArCoshc:      //=acosh
               bb = xx*xx + ix*ix + 1;
               rr = Math.sqrt(bb*bb - 4*xx*xx)/2;
               bb = bb/2 - rr; 
               imag = Math.acos(Math.sqrt(bb));
               res = acosh(xx/Math.sqrt(bb));
               break;

       // Forms w = 1/(1-z²), hence the positive sign on yyy, takes its root and runs the =acosh
       // steps. For z = 0.5: w ≈ 1.3333, root ≈ 1.1547, reduced bb = 1, real acosh(1.1547) ≈
       // 0.5493.
       case DreiAddressDlg.TokenArTanhc:      //=atanh
       {
             double nenner = (1-xx*xx+ix*ix)*(1-xx*xx+ix*ix) + 4*xx*ix*xx*ix;
             double xxx = (1-xx*xx+ix*ix) / nenner;
             double yyy= +(2*xx*ix)/nenner;

             double abs = Math.sqrt(xxx*xxx + yyy*yyy);
             yyy = Math.sqrt((abs-xxx)/2);
             xxx = Math.sqrt((abs+xxx)/2);             

             bb = xxx*xxx + yyy*yyy + 1;
             rr = Math.sqrt(bb*bb - 4*xxx*xxx)/2;
             bb = bb/2 - rr; 
             imag = Math.acos(Math.sqrt(bb));
             res = acosh(xxx/Math.sqrt(bb));
             break;
       }

       // Forms w = 1/(z²-1), takes its root and runs the =asinh steps. For z = 2: w = 1/3, root ≈
       // 0.5774, bb = -2/3, rr = 2/3, root term 1, real asinh(0.5774) ≈ 0.5493.
       case DreiAddressDlg.TokenArCothc:      //=acoth
       {
             double nenner = (-1+xx*xx-ix*ix)*(-1+xx*xx-ix*ix) + 4*xx*ix*xx*ix;
             double xxx = (-1+xx*xx-ix*ix) / nenner;
             double yyy= -(2*xx*ix)/nenner;

             double abs = Math.sqrt(xxx*xxx + yyy*yyy);
             yyy = Math.sqrt((abs-xxx)/2);
             xxx = Math.sqrt((abs+xxx)/2);             

               bb = xxx*xxx + yyy*yyy - 1;
               rr = Math.sqrt(bb*bb + 4*xxx*xxx)/2;
               imag = Math.acos(Math.sqrt(-bb/2 + rr));
               res = asinh(xxx/Math.sqrt(-bb/2 + rr));
               break;
       }

       // To polar form: the real cell gets |z| and the imaginary cell the angle; 0+1i gives 1 and
       // π/2.
       case DreiAddressDlg.Token2Polar:      //=|  c
               res = Math.sqrt(xx*xx + ix*ix);
               imag = Math.atan2(ix,xx);
               break;

       // From polar form: the real cell is read as radius and the imaginary cell as angle; radius
       // 2 and angle π give about -2 + 0i.
       case DreiAddressDlg.Token2Complex:      //=real(c)
               res = Math.cos(ix)*xx;
               imag = Math.sin(ix)*xx;
               break;
     }

     // Both halves leave as raw bits; the real one through the return value, the imaginary one
     // through this field.
     imaginaer = Double.doubleToLongBits(imag);
     return Double.doubleToLongBits(res);
    }

    /**
     * Log form used by the complex functions; for x ≤ 0 the minus root is taken, and 0 < x < 1
     * gives NaN through the square root.
     */
    double acosh(double x)
    {
      if(x<=0)
        return Math.log(x - Math.sqrt(x*x - 1));
      else
          return Math.log(x + Math.sqrt(x*x - 1));
    }

    /**
     * Log form used by the complex inverse hyperbolic functions; asinh 1 ≈ 0.8814.
     */
    double asinh(double x)
    {
      return Math.log(x + Math.sqrt(x*x + 1));
    }

    /**
     * Finds the count-th line by walking newline positions and selects it on the event thread.
     * Example: text "a\nbb\nc" and count 2; the first pass gives from 0, to 1, the second from 1,
     * to 4, and the selection 2 to 4 is "bb".
     */
    void HighlightNextStatement( JTextArea text, int count)
    {
        int from=0;
        int to=0;

        while(count>0 && from< THIS.Edit1.getText().length())
        {
           count--;
           from = to;
           to = text.getText().indexOf('\n',to+1);
        }

        // Effectively final copies so the anonymous Runnable can capture them.
        int fromf = from;
        int tof = to;

        SwingUtilities.invokeLater(
           new Runnable()
           {
             public void run()
             {
                  text.select(fromf+1,tof);
                  text.getCaret().setSelectionVisible(true);
             }
           }
         );

    }

    /**
     * Plain write that returns the old value and records the writing instruction; a write to
     * KEYadr goes to the key dialog instead of memory.
     */
    long SetMemory( int to, long result )
    {
      long OldResult = ResultOf(to);

      if(THIS.KEYadr==to)  
          inputdlg.setCharacter((int) Result);
        else 
          THIS.Memory[to] = result;

      ChangedByInstruction = THIS.ProgramCounter;
      return OldResult;
    }

    /**
     * Returns the old value and leaves the stored value in the Result field for the step report;
     * with an operator2 other than TokenIs the stored value is THIS.Operate(operator2, old,
     * result).
     */
    long SetMemory( int to, long result, int operator2 )
    {
      long OldResult = ResultOf(to);

      if(operator2==DreiAddressDlg.TokenIs)
        Result = result; 
      else
        Result = THIS.Operate( operator2, OldResult, result );

      if(THIS.KEYadr==to)  
          inputdlg.setCharacter((int) Result);
        else 
          THIS.Memory[to] = Result;

      ChangedByInstruction = THIS.ProgramCounter;
      return OldResult;
    }

    /**
     * Used by the input and output helpers so each cell they write is passed to
     * AnalyseAndSetControl whatever m_ChangeControl says.
     */
    long SetMemoryControl( int to, long result )
    {
      long OldResult = SetMemory(to,result);
      THIS.AnalyseAndSetControl(0,to);
      return OldResult;
    }

    /**
     * Resolves adr as a one-level destination through ResultTo, which refuses cells that hold
     * instructions; a refused address returns -1, nothing is written and the flagged error ends
     * the run at the tail.
     */
    void setToMemory( int adr, int val )
    {
       int to = (int)ResultTo( adr, 1 );
       if( to >= 0 && to <= THIS.MemorySize )
         THIS.Memory[to] = val;
    }

    // Hilfsfunktionen

    long ResultToOperand1()
    {
        // These wrappers read the current instruction's operand and its refcount, the indirection
        // depth handed to ResultOf or ResultTo.
        return ResultTo(THIS.Instructions[THIS.ProgramCounter].operand1,THIS.Instructions[THIS.ProgramCounter].refcount1);
    }

    long ResultToOperand2()
    {
        return ResultTo(THIS.Instructions[THIS.ProgramCounter].operand2,THIS.Instructions[THIS.ProgramCounter].refcount2);
    }

    long ResultOfOperand1()
    {
        return ResultOf( THIS.Instructions[THIS.ProgramCounter].operand1, 
                         THIS.Instructions[THIS.ProgramCounter].refcount1);
    }

    long ResultOfOperand2()
    {
        return ResultOf( THIS.Instructions[THIS.ProgramCounter].operand2, 
                         THIS.Instructions[THIS.ProgramCounter].refcount2);
    }

    long ResultOfOperand3()
    {
        return ResultOf( THIS.Instructions[THIS.ProgramCounter].operand3, 
                         THIS.Instructions[THIS.ProgramCounter].refcount3);
    }

    /**
     * The inc overloads add inc to the operand before indirection, so with refcount 1 they address
     * the next cell and with refcount 2 the next pointer cell.
     */
    long ResultToOperand1( int inc)
    {
        return ResultTo(THIS.Instructions[THIS.ProgramCounter].operand1 + inc,THIS.Instructions[THIS.ProgramCounter].refcount1);
    }

    long ResultToOperand2(int inc)
    {
        return ResultTo(THIS.Instructions[THIS.ProgramCounter].operand2 + inc,THIS.Instructions[THIS.ProgramCounter].refcount2);
    }

    long ResultOfOperand1( int inc)
    {
        return ResultOf( THIS.Instructions[THIS.ProgramCounter].operand1 + inc, 
                         THIS.Instructions[THIS.ProgramCounter].refcount1);
    }

    long ResultOfOperand2( int inc)
    {
        return ResultOf( THIS.Instructions[THIS.ProgramCounter].operand2 + inc, 
                         THIS.Instructions[THIS.ProgramCounter].refcount2);
    }

    long ResultOfOperand3( int inc)
    {
        return ResultOf( THIS.Instructions[THIS.ProgramCounter].operand3 + inc, 
                         THIS.Instructions[THIS.ProgramCounter].refcount3);
    }

    /**
     * Returned as a long like the operand readers; callers cast it back to int.
     */
    long ResultOfOperator2()
    {
        return THIS.Instructions[THIS.ProgramCounter].Operator2;
    }

    /**
     * Resolves an operand by indirection depth: 0 returns the literal, 1 reads the cell, 2 reads
     * the cell and then the cell it names. Out-of-range references flag an error and yield 0, so
     * the instruction completes with 0 and the tail stops the run. Example: depth 2 on cell 100
     * holding 250, with cell 250 holding 7, yields 7.
     */
    long ResultOf(long val1, int refs)
    {
       switch(refs)
       {
         case 0:
                 return val1; 

         case 1:
                 // A direct read of KEYadr takes the next key from the key dialog; a depth-2 chain
                 // through KEYadr reads the memory cell instead.
                 if(THIS.KEYadr==val1)  
                    return inputdlg.getNextCharacter();
                    
                 if(CheckSize(val1, THIS.MemorySize)) return 0;
                 return ResultOf(val1);

         case 2:
                 if(CheckSize(val1, THIS.MemorySize)) return 0;
                 long val = ResultOf(val1);
                 if(CheckSize(val, THIS.MemorySize)) return 0;
                 return ResultOf(val);

       }
       // Any other refcount yields 0 without flagging an error.
       return 0;
    }

    /**
     * Single bounds-checked read; an address outside memory flags ExecRef and gives 0.
     */
    long ResultOf(long adresse)
    {
         if(CheckSize(adresse, THIS.MemorySize)) return 0;
            return THIS.Memory[(int)adresse];
    }

    /**
     * Same depths as ResultOf, without the KEYadr route for depth 1.
     */
    long ResultOfDouble(long val1, int refs)
    {
       switch(refs)
       {
         case 0:
                 return val1; 

         case 1:
                 if(CheckSize(val1, THIS.MemorySize)) return 0;
                 return ResultOf(val1);

         case 2:
                 if(CheckSize(val1, THIS.MemorySize)) return 0;
                 long val = ResultOf(val1);
                 if(CheckSize(val, THIS.MemorySize)) return 0;
                 return ResultOf(val);
       }
       return 0;
    }

    /**
     * Resolves a destination. A literal (depth 0) cannot be assigned and flags ExecNoCon. Depth 1
     * returns the operand if it lies in memory and, below InstructionCount, holds no instruction
     * other than a text declaration. Depth 2 also requires the pointer cell to be plain data, with
     * text not allowed, and checks the target it names the same way. Example: pointer cell 300
     * holding 420 gives 420 when 420 is a data cell.
     */
    long ResultTo(long val1, int refs)
    {
       int insNr = (int) val1;
       switch(refs)
       {
         case 0:
                 THIS.errorText = colorsAndText.messages.getString("ExecNoCon");
                 THIS.errorToken = DreiAddressDlg.TokenError;
                 return -1;

         case 1:
                 if(CheckSize(val1)) return -1;

                 if(insNr<THIS.InstructionCount && THIS.Instructions[(int)val1].Operator!=DreiAddressDlg.NoToken &&
                     THIS.Instructions[(int)val1].Operator!=DreiAddressDlg.TokenText ) 
                 {
                     THIS.errorText = colorsAndText.messages.getString("ExecAssign");
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     return -1;
                 }
                 return val1;

         case 2:
                 if(CheckSize(val1)) return -1;

                 if( insNr<THIS.InstructionCount && THIS.Instructions[(int)val1].Operator!= DreiAddressDlg.NoToken) 
                 {
                     THIS.errorText = colorsAndText.messages.getString("ExecAddress");
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     return -1;
                 }

                 long val = ResultOf(val1);
                 if(CheckSize(val)) return -1;

                 if( 0<= val && val < THIS.InstructionCount && THIS.Instructions[(int)val].Operator!=DreiAddressDlg.NoToken &&
                     THIS.Instructions[(int)val].Operator!=DreiAddressDlg.TokenText ) 
                 {
                     THIS.errorText = colorsAndText.messages.getString("ExecAssign");
                     THIS.errorToken = DreiAddressDlg.TokenError;
                     return -1;
                 }

                 return val;

       }
       // Any other refcount returns 0 without an error.
       return 0;
    }

    /**
     * Returns true and flags ExecRef when val lies outside [0, size); callers then return 0 or -1.
     */
    boolean CheckSize(long val, int size)
    {
       if(val < 0 || val >= size )
       {
          THIS.errorText = colorsAndText.messages.getString("ExecRef");
          THIS.errorToken = DreiAddressDlg.TokenError;
          return true;
       }
       return false;
    }

    /**
     * Same test against MemorySize.
     */
    boolean CheckSize(long val)
    {
       if(val < 0 || val >= THIS.MemorySize )
       {
          THIS.errorText = colorsAndText.messages.getString("ExecRef");
          THIS.errorToken = DreiAddressDlg.TokenError;
          return true;
       }
       return false;
    }

    /**
     * Passes the two values to THIS.robbi.SetXYParameters without reading any parameter cells.
     */
    void roboter( int x, int y )
    {
         THIS.robbi.SetXYParameters(x,y);
    }

    /**
     * Command numbers 1 to 6 read parameter cells at fixed offsets from ROBOTERadr, each at depth
     * 1 so the cell holds the value itself: 1 sends all five settings, 2 to 5 send one group each,
     * and 6 computes a heading. Other numbers do nothing.
     */
    void roboter(int Result)
	{
			switch (Result) 
			{
			
			case 1: 
				THIS.robbi.SetAllParameters((int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetx,1),
						                    (int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsety,1),
						                    (int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetv,1),
						                    (int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetAngle,1),
						                    (int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetturn,1));
				break;
			
			case 2: 
				THIS.robbi.SetXYParameters((int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetx,1),
						                   (int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsety,1));
				break;
			
			case 3: 
				THIS.robbi.SetVParameters((int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetv,1));
				break;
			
			case 4: 
				THIS.robbi.SetAngleParameters((int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetAngle,1));
				break;
			
			case 5: 
				THIS.robbi.SetTurnParameters((int) ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetturn,1));
				break;
			
			// Heading from the current position to the set point in whole degrees, folded into 0
			// to 359 and written to the setAngle cell: dx 0 and dy 5 give 90, dx 0 and dy -5 give
			// -90, stored as 270.
			case 6:
				double dy = ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsety,1) - ResultOf(THIS.ROBOTERadr+THIS.ROBOTERy,1);
				long a1 = ResultOf(THIS.ROBOTERadr+THIS.ROBOTERsetx,1);
				long a2 = ResultOf(THIS.ROBOTERadr+THIS.ROBOTERx,1);
				int ang = (int) Math.toDegrees (Math.atan2(dy,a1 - a2));
				if( ang < 0)
				   ang += 360;    
				setToMemory( THIS.ROBOTERadr+THIS.ROBOTERsetAngle,ang);  
				 break;

			default: 
				break;
			}
	    }
	
    /**
     * Created on the first plotter command at 800 by 600 and null until then, which is why callers
     * test it before repainting.
     */
    PlotterAusgabe plotaus=null;
    /**
     * Command numbers written to PLOTTERadr; the cases below read their parameters from
     * PLOTTERadr+1 and +2 (position), +3 (character, cast to char), +4 (size) and +5 (colour).
     */
    final int PLOTTERsetX    = 1;
    final int PLOTTERsetY    = 2;
    final int PLOTTERsetChar = 3;
    final int PLOTTERsetSize = 4;
    final int PLOTTERsetColor= 5;

    /**
     * Set by the RGB colour commands, the Bezier default and 99 or 100, cleared by command 5;
     * plotter(x, y) uses it to choose how to apply the colour cell.
     */
    private boolean isRGB=false;
    /**
     * Runs one plotter command number; 1 and 7 apply size and colour from the cells and then call
     * bewege.
     */
    void plotter(int Result)
    {
      if( plotaus == null )
        plotaus = new PlotterAusgabe(800,600);

      switch(Result)
      {
         case 0:    // clear Window
            plotaus.loesche();
            break;
         case PLOTTERsetX:
            plotaus.setzeGroesse( (int) ResultOf(THIS.PLOTTERadr+4,1));
            plotaus.setzeFarbe( (int) ResultOf(THIS.PLOTTERadr+5,1));
            plotaus.bewege( (int) ResultOf(THIS.PLOTTERadr+1,1),(int) ResultOf(THIS.PLOTTERadr+2,1));
            break;

         case PLOTTERsetY:
            plotaus.bewege((int) ResultOf(THIS.PLOTTERadr+1,1),(int) ResultOf(THIS.PLOTTERadr+2,1));
            break;

         case PLOTTERsetChar:
            plotaus.bewege((int) ResultOf(THIS.PLOTTERadr+1,1),(int) ResultOf(THIS.PLOTTERadr+2,1), (char)ResultOf(THIS.PLOTTERadr+3,1));
            break;

         case PLOTTERsetSize:
            plotaus.setzeGroesse((int) ResultOf(THIS.PLOTTERadr+4,1));
            break;

         case PLOTTERsetColor: 
           isRGB = false;
           plotaus.setzeFarbe((int) ResultOf(THIS.PLOTTERadr+5,1));
           break;

         case 6:
            plotaus.setzeHintegrundFarbe( (int)ResultOf(THIS.PLOTTERadr+5,1));  // Hintergrund
            break;

         case 7:    
           plotaus.setzeGroesse((int) ResultOf(THIS.PLOTTERadr+4,1));
           plotaus.setzeFarbe( (int) ResultOf(THIS.PLOTTERadr+5,1));
           plotaus.bewege((int) ResultOf(THIS.PLOTTERadr+1,1),(int) ResultOf(THIS.PLOTTERadr+2,1));
           break;

         case 55:   // RGB colour
           isRGB=true;
           plotaus.setzeFarbeRGB((int) ResultOf(THIS.PLOTTERadr+5,1));
           break;

         case 66:  // RGB background colour
           isRGB=true;
           plotaus.setzeHintegrundFarbeRGB( (int)ResultOf(THIS.PLOTTERadr+5,1));  // Hintergrund
           break;

         // Every number without its own case, negatives included, reaches setzteBezier and turns
         // RGB mode on; 99 and 100 still reach their own case although written after the default,
         // since Java matches labels regardless of order.
         default:  // Bezier
           isRGB=true;
           plotaus.setzteBezier(Result);
           break;

         case 99: 
         case 100: 
           isRGB=true;
           plotaus.setPlotter(Result);
           break;
      }
    }

    /**
     * Draw step for addition and the comma instruction: size and colour cells are read again
     * before every bewege call, so changes to them apply from the next point.
     */
    void plotter(int x, int y)
    {
      if( plotaus == null )
        plotaus = new PlotterAusgabe(800,600);

      plotaus.setzeGroesse((int) ResultOf(THIS.PLOTTERadr+4,1));
      if(isRGB)
        plotaus.setzeFarbeRGB((int) ResultOf(THIS.PLOTTERadr+5,1));
      else
        plotaus.setzeFarbe((int) ResultOf(THIS.PLOTTERadr+5,1));
      
      plotaus.bewege(x,y);
    }

    /**
     * Negative x skips the draw; the character always comes from PLOTTERadr+3.
     */
    void plotterChar(int x, int y)
    {
      if( plotaus == null )
        plotaus = new PlotterAusgabe(800,600);

      if (x >= 0)
        plotaus.bewege(x, y, (char)ResultOf(THIS.PLOTTERadr + 3, 1));
    }

    /**
     * File input state persists between INPUT commands: modes 10 and 20 open inputStream, 11 to 17
     * read from it, and -1 closes it.
     */
    String inputFileName = "";
    File inputFile = null;
    InputStreamReader inputStream = null;
    JFileChooser fileChooser = null;

    /**
     * Runs INPUT command nr on the block at INPUTadr: +1 receives numbers, +2 characters, +3 a
     * text length, and the text cells start at +4.
     */
    private void input(long nr)
    {
        int AtText = THIS.INPUTadr+4;
        int i;
        char c;
        int TextLength=-1;

        // The text capacity is operand 1 of the instruction at INPUTadr+4 when its operator is
        // TokenText; otherwise TextLength stays -1 and the text modes return without reading.
        if(THIS.Instructions[AtText].Operator==DreiAddressDlg.TokenText)
          TextLength = (int)THIS.Instructions[AtText].operand1;
        
        switch((int)nr)
        {
          // Closes the file stream; inputStream keeps its reference, so reading modes still see it
          // as open.
          case -1:
              try
              {
                if(inputStream!=null)
                  inputStream.close();
              }
              catch(Exception ea) {}

            return;

          // Clears number and length to 0, character and text cells to spaces; only the first text
          // cell is passed to AnalyseAndSetControl.
          case 0: // init
          {
            SetMemoryControl( THIS.INPUTadr+1,0);
            SetMemoryControl( THIS.INPUTadr+2,' ');

            // Text
            SetMemoryControl( THIS.INPUTadr+3,0);

            for(i=0; i<TextLength; i++)
               SetMemory(THIS.INPUTadr+4+i,' ');

            THIS.AnalyseAndSetControl(0,THIS.INPUTadr+4);
            return;
          }
 
          // A cancelled dialog leaves memory unchanged; the text goes through All2Long, so "0x1F"
          // stores 31.
          case 1: // lese eine Zahl direkt
            String txt = JOptionPane.showInputDialog(
            		THIS,
            		colorsAndText.messages.getString("InputLong"), 
            		colorsAndText.messages.getString("InputTitel"), 
            		JOptionPane.PLAIN_MESSAGE);

            if(txt==null) 
              return;

            SetMemoryControl( THIS.INPUTadr+1,All2Long(txt));
            return;

          // Only the first character is stored; an empty answer stores nothing.
          case 2: // lese char
            txt = JOptionPane.showInputDialog(THIS,
            		colorsAndText.messages.getString("InputChar"), 
            		colorsAndText.messages.getString("InputTitel"), 
            		JOptionPane.PLAIN_MESSAGE);

            if(txt==null) 
              return;

            if(txt.length()>0)
              SetMemoryControl( THIS.INPUTadr+2,txt.charAt(0));

            return;

          // Input is cut to the text capacity: "hello" into 3 cells stores length 3 and "hel". An
          // empty answer keeps the old length and text.
          case 3: // eine Zeile lesen
            if(TextLength<0) return;

            txt = JOptionPane.showInputDialog(THIS, 
            		colorsAndText.messages.getString("InputText"), 
            		colorsAndText.messages.getString("InputTitel"), 
            		JOptionPane.PLAIN_MESSAGE);

            if(txt==null) 
              return;

            int len = Math.min(txt.length(),TextLength);

            if(len > 0) 
            {
              SetMemoryControl( THIS.INPUTadr+3,len);

              for(i=0; i<len; i++)
                 SetMemory(THIS.INPUTadr+4+i,txt.charAt(i));

              THIS.AnalyseAndSetControl(0,THIS.INPUTadr+4);
            }
            return;

          // Binary entry through the string parser: "101" and "0b101" both store 5.
          case 4: // lese eine Zahl dual
              txt = JOptionPane.showInputDialog(THIS, 
            		  colorsAndText.messages.getString("InputDual"), 
            		  colorsAndText.messages.getString("InputTitel"), 
            		  JOptionPane.PLAIN_MESSAGE);
              if(txt==null) 
                return;

              SetMemoryControl( THIS.INPUTadr+1,Dual2Long(txt));
              return;

          case 5: // lese eine Zahl oktal
              txt = JOptionPane.showInputDialog(THIS, 
            		  colorsAndText.messages.getString("InputOctal"), 
            		  colorsAndText.messages.getString("InputTitel"), 
            		  JOptionPane.PLAIN_MESSAGE);
            if(txt==null) 
              return;

            SetMemoryControl( THIS.INPUTadr+1,Octal2Long(txt));
            return;

          case 6: // lese eine Zahl hex
            txt = JOptionPane.showInputDialog(THIS,
            		colorsAndText.messages.getString("InputHexal"), 
            		colorsAndText.messages.getString("InputTitel"), 
            		JOptionPane.PLAIN_MESSAGE);

            if(txt==null) 
              return;

            SetMemoryControl( THIS.INPUTadr+1,Hexal2Long(txt));
            return;

          // Stored as raw double bits, so the cell must be read by the d-operators or output mode
          // 7.
          case 7: // lese double Zahl direkt
            txt = JOptionPane.showInputDialog(THIS, 
            		colorsAndText.messages.getString("InputDouble"), 
            		colorsAndText.messages.getString("InputTitel"), 
            		JOptionPane.PLAIN_MESSAGE);

            if(txt==null) 
              return;

            SetMemoryControl( THIS.INPUTadr+1,Double.doubleToLongBits( Double.parseDouble( txt)));
            return;

          // The chooser is created once, starting in the directory of THIS.fc; a missing or
          // unreadable choice returns early and keeps the previous stream.
          case 10:   // Öffnen
            if(fileChooser == null)
             fileChooser = new JFileChooser(THIS.fc.getCurrentDirectory());

            int returnVal = fileChooser.showOpenDialog(THIS);

            if( returnVal == JFileChooser.APPROVE_OPTION)
            {
              inputFile = fileChooser.getSelectedFile();
              if( !inputFile.exists() || !inputFile.canRead()) 
                return;

              try
              {
                inputStream = new InputStreamReader(new FileInputStream(inputFile));
              }
              catch( Exception ee)
              {
                inputStream = null;
              }
            }
            return;

          // Skips to the first sign or digit and reads a decimal or prefixed number; no stream
          // means no change.
          case 11: // lese eine Zahl aus der Datei
            if(inputStream == null)
              return;

            SetMemoryControl( THIS.INPUTadr+1,All2Long(inputStream));
            return;

          // At end of file the character cell stays unchanged; a read error stores 0.
          case 12: // lese Datei Zeichen
            if(inputStream == null)
              return;

            {
              int ergebnis = 0;
              try
              {
                ergebnis = inputStream.read();
                if(ergebnis<0) 
                  return;
              }
              catch(Exception ex)
              {
                ergebnis = 0;
              }

              SetMemoryControl( THIS.INPUTadr+2,ergebnis);
            }
            return;

          // One read call fills at most the text capacity and may return fewer characters; that
          // count goes to +3 and the characters to the cells from +4.
          case 13: // lese bis zu x Zeichen
            if(TextLength<0) return;

            if(inputStream == null)
              return;

            // A read error stores length 0 but leaves the old text cells.
            char inChar[]=new char[TextLength];
            {
              int ergebnis = 0;
              try
              {
                ergebnis = inputStream.read(inChar);
                if(ergebnis<0) 
                  return;
              }
              catch(Exception ex)
              {
                SetMemory( THIS.INPUTadr+3,0);
                return;
              }

              ergebnis = Math.min(TextLength,ergebnis);
              SetMemoryControl( THIS.INPUTadr+3,ergebnis);

              for( i=0; i<ergebnis; i++)
                 SetMemory(THIS.INPUTadr+4+i,inChar[i]);
            }

            THIS.AnalyseAndSetControl(0,THIS.INPUTadr+4);
            return;

        // The three based readers take a leading sign, then either the prefix or the first digit;
        // see Dual2Long, Octal2Long and Hexal2Long on streams.
        case 14:    // lese eine Zahl Dual
          if(inputStream == null)
            return;

          SetMemoryControl( THIS.INPUTadr+1,Dual2Long(inputStream));
          return;

        case 15:    // lese eine Zahl oct
          if(inputStream == null)
            return;

          SetMemoryControl( THIS.INPUTadr+1,Octal2Long(inputStream));
          return;

        case 16:    // lese eine Zahl hex
          if(inputStream == null)
            return;

          SetMemoryControl( THIS.INPUTadr+1,Hexal2Long(inputStream));
          return;

        case 17: // lese double Zahl
          if(inputStream == null)
            return;

          SetMemoryControl( THIS.INPUTadr+1,Double.doubleToLongBits(readDouble( inputStream)));
          return;

        // The file name is the text from INPUTadr+4 up to the first space or control character, so
        // "data.txt" followed by blanks opens data.txt.
        case 20:   // Öffnen in gleicher Textline
            if(TextLength<0) return;
            txt="";
            for( i=0; i<TextLength; i++)
            {
               c = (char)ResultOf(THIS.INPUTadr+4+i);
               if(c<=' ') break;
               txt = txt + c;
            }

            inputFile = new File(txt.trim());
            if( !inputFile.exists() || !inputFile.canRead())
              return;

            try
            {
              inputStream = new InputStreamReader(new FileInputStream(inputFile));
            }
            catch( Exception ee)
            {
              inputStream = null;
            }

            return;

        }
     }

     /**
      * Skips to the first sign or digit accepted by THIS.IsCipher, then collects up to 100
      * characters from digits, '.', 'e', 'E', '+' and '-'. End of input before a number, or text
      * Double.parseDouble rejects, gives 0. The character that ends the number is consumed.
      */
     double readDouble( InputStreamReader inputStream)
     {
       int c;
       String txt;

       try
       {
         do
         {
           c = inputStream.read();
           if(c<0) 
             return 0.0;
         }
         while( !(c=='-' || c=='+' || THIS.IsCipher((char)c)) );

         txt = ""+((char)c);

         int i;
         for(i=0; i<100; i++)
         {
           c = inputStream.read();
           if( !(c>='0' && c<='9' || c=='.' || c=='e' || c == 'E' || c == '+' || c == '-'))
             break;

           txt=txt+((char)c);
         }

         return Double.parseDouble(txt); 
       }
       catch(Exception ee) 
        { return 0; }
     }

     /**
      * Decimal reader with the same skipping; the character after the last digit is consumed. "
      * -42;" gives -42 and consumes the ';'.
      */
     long Long2Long( InputStreamReader inputStream)
     {
       long ergebnis = 0;
       int sign = 1;
       int c;

       try
       {
         do
         {
           c = inputStream.read();
           if(c<0) return 0;
         }
         while( !(c=='-' || c=='+' || THIS.IsCipher((char)c)) );

         if(c=='+')
         {
         }
         else if(c=='-') 
           sign=-1;
         else 
           ergebnis = c-'0';

         while( (c = inputStream.read())>=0 &&
                 c>='0' && c<='9' )
         {
            int r = c-'0';
            ergebnis = ergebnis*10 + r;
         }

         ergebnis = sign*ergebnis;

      }
      catch(Exception  ex)
      {
        ergebnis = 0;
      }

       return ergebnis;
     }

     /**
      * Appends further decimal digits to init and applies the sign once at the end.
      */
     long Long2Long( InputStreamReader inputStream, int sign, long init)
     {
       long ergebnis = init;
       int c;

       try
       {
         while( (c = inputStream.read())>=0 &&
                 c>='0' && c<='9' )
         {
            int r = c-'0';
            ergebnis = ergebnis*10 + r;
         }

      }
      catch(Exception  ex) { }

      return sign*ergebnis;
     }

   /**
    * Decimal reader that also knows prefixes: after a leading 0, the next character x, o or b
    * hands over to the hex, octal or binary reader with value 0. Example: "0x1A" gives 26.
    */
   long All2Long( InputStreamReader inputStream)
   {
     long ergebnis = 0;
     int sign = 1;
     int c;

     try
     {
       do
       {
         c = inputStream.read();
         if(c<0) return 0;
       }
       while( !(c=='-' || c=='+' || THIS.IsCipher((char)c)) );

       if(c=='+')
       {
       }
       else if(c=='-') 
         sign=-1;
       else 
         ergebnis = c-'0';

       // The character read after the 0 is consumed whether or not it is a prefix letter.
       if( c == '0' )
       {
         c = inputStream.read();
         if( c == 'x' || c == 'X' ) return Hexal2Long( inputStream, sign, 0);
         if( c == 'o' || c == 'O' ) return Octal2Long( inputStream, sign, 0);
         if( c == 'b' || c == 'B' ) return  Dual2Long( inputStream, sign, 0);
       }

       while( (c = inputStream.read())>=0 && c>='0' && c<='9' )
       {
          int r = c-'0';
          ergebnis = ergebnis*10 + r;
       }

       ergebnis = sign*ergebnis;
    }
    catch(Exception  ex)
    {
      ergebnis = 0;
    }

   return ergebnis;
   }

   /**
    * After a leading 0 the next character is either the b of a prefix or the second digit: "0b101"
    * and "0101" both give 5, and any other character gives 0.
    */
   long Dual2Long( InputStreamReader inputStream)
   {
     long ergebnis = 0;
     int sign = 1;
     int c;

     try
     {
       do
       {
         c = inputStream.read();
         if(c<0) 
           return 0;
       }
       while( !(c=='-' || c=='+' || THIS.IsCipher((char)c)) );

       if(c=='+') {}
       else if(c=='-') 
         sign=-1;
       else 
         ergebnis = c-'0';

       // The (char) cast maps end of input (-1) to a character that is neither b nor a binary
       // digit, so "0" at end of input returns 0.
       if( ((char)c) == '0')
       {
         char c2 = (char)inputStream.read();
         if( c2 == 'b' || c2 == 'B' ) 
           return  Dual2Long( inputStream, sign, 0);
         else if(THIS.IsDualCipher(c2))
           return  Dual2Long( inputStream, sign, c2-'0');
         else 
           return 0;
       }

       return  Dual2Long( inputStream, sign, ergebnis);
    }
    catch(Exception  ex)
    {
      ergebnis = 0;
    }

    return ergebnis;
   }

   /**
    * Accumulates digits THIS.IsDualCipher accepts, doubling each time, and applies the sign at the
    * end: init 1 with "01" gives 1, 2, then 5.
    */
   long Dual2Long( InputStreamReader inputStream, int sign, long init)
   {
     long ergebnis = init;
     int c;

     try
     {
       while( (c = inputStream.read())>=0 && THIS.IsDualCipher((char)c) )
       {
          int r = c-'0';
          ergebnis = ergebnis*2 + r;
       }

       ergebnis = sign*ergebnis;
     }
     catch(Exception  ex) {}
   
     return ergebnis;
   }

   /**
    * Same shape as the binary reader with o as prefix letter: "0o17" and "017" both give 15.
    */
   long Octal2Long( InputStreamReader inputStream)
   {
     long ergebnis = 0;
     int sign = 1;
     int c;

     try
     {
       do
       {
         c = inputStream.read();
         if(c<0) return 0;
       }
       while( !(c=='-' || c=='+' || THIS.IsCipher((char)c)) );

       if(c=='+')
       {
       }
       else if(c=='-') 
         sign=-1;
       else 
         ergebnis = c-'0';

       if( ((char)c) == '0') 	
       {
         char c2 = (char)inputStream.read();
         if( c2 == 'o' || c2 == 'O' ) 
           return Octal2Long( inputStream, sign, 0);
         else if(THIS.IsOctalCipher(c2))
           return Octal2Long( inputStream, sign, c2-'0');
         else 
           return 0;
       }

       return Octal2Long( inputStream, sign, ergebnis);
    }
    catch(Exception  ex)
    {
      ergebnis = 0;
    }

       return ergebnis;
   }

   /**
    * Accumulates octal digits, eight times per step; "17" gives 15.
    */
   long Octal2Long( InputStreamReader inputStream, int sign, long init)
   {
     long ergebnis = init;
     int c;

     try
     {
       while( (c = inputStream.read())>=0 &&
               THIS.IsOctalCipher((char)c) )
       {
          int r = c-'0';
          ergebnis = ergebnis*8 + r;
        }

        ergebnis = sign*ergebnis;
     }
     catch(Exception  ex)
     {
       ergebnis = 0;
     }

     return ergebnis;
   }

     /**
      * Same shape again; THIS.IsHexCipher gives a digit value or a negative number, so a non-digit
      * after the leading 0 gives 0 and "0x10" gives 16.
      */
     long Hexal2Long( InputStreamReader inputStream)
     {
       long ergebnis = 0;
       int sign = 1;
       int c;

       try
       {
         do
         {
           c = inputStream.read();
           if(c<0) 
             return 0;
         }
         while( !(c=='-' || c=='+' || THIS.IsCipher((char)c)) );

         if(c=='+')
         {
         }
         else if(c=='-') 
           sign=-1;
         else 
           ergebnis = c-'0';

         if( ((char)c) == '0') 	
         {
           char c2 = (char)inputStream.read();
           if( c2 == 'x' || c2 == 'X' ) 
             return Hexal2Long( inputStream, sign, 0);
           else
           {
             int i = THIS.IsHexCipher(c2);
             if(i<0) 
               return 0;

             return Hexal2Long( inputStream, sign, i);
           }
         }

         return Hexal2Long( inputStream, sign, ergebnis);
      }
      catch(Exception  ex)
      {
        ergebnis = 0;
      }

      return ergebnis;
     }

     /**
      * Reads until THIS.IsHexCipher rejects a character or input ends; "10" gives 16.
      */
     long Hexal2Long( InputStreamReader inputStream, int sign, long init)
     {
       long ergebnis = init;
       int c;

       try
       {
         while( (c = inputStream.read())>=0 )
         {
            int i = THIS.IsHexCipher((char)c);
            if(i<0) break;
            ergebnis = ergebnis*16 + i;
         }

        ergebnis = sign*ergebnis;
      }
      catch(Exception  ex)
      {
        ergebnis = 0;
      }

      return ergebnis;
     }

     /**
      * Trims, steps over a sign and sends 0x, 0o and 0b prefixes to the string parsers, which read
      * the sign themselves. Everything else goes to Long.parseLong on the whole trimmed text, so
      * "-12" gives -12 and " 7 " gives 7.
      */
     long All2Long( String txt)
     {
         if(txt==null) return 0;
         txt = txt.trim();
         if(txt.length()==0) return 0;

         int From = 0;

         char c = txt.charAt(From);
         if(c=='+' || c=='-')
           From++;
         if(txt.length()<=From) return 0;

         c = txt.charAt(From);
         
         // A lone "0", or a sign followed by "0", returns 0 through the length check before a
         // prefix letter is looked for.
         if( c == '0' )
         {
           From++;
           if(txt.length()<=From) return 0;
           char c2 = txt.charAt(From);
           if( c2 == 'x' || c2 == 'X' ) 
             return Hexal2Long( txt);
           else if( c2 == 'o' || c2 == 'O' ) 
             return Octal2Long( txt);
           else if( c2 == 'b' || c2 == 'B' ) 
             return Dual2Long( txt);
         }
         
         return  Long.parseLong(txt);
     }

         /**
          * Strips one sign, then an optional 0b, and reads binary digits up to the first other
          * character: "-0b110x" gives -6.
          */
         long Dual2Long( String txt)
         {
           if(txt==null) return 0;

           int sign=1;
           long ergebnis = 0;
           if(txt.length()>1) 
           {
             if(txt.charAt(0)=='-' || txt.charAt(0)=='+')
             {
                if(txt.charAt(0)=='-') 
                  sign = -1;
                txt = txt.substring(1);
             }
           }

           if( txt.length()>2 && txt.charAt(0)=='0' && 
                 (txt.charAt(1)=='b' || txt.charAt(1)=='B' )) 
             txt = txt.substring(2);

           for(int from=0; from<txt.length(); from++)
           {
             char c = txt.charAt( from);
             if(!THIS.IsDualCipher( c)) 
               break;
 
             ergebnis = 2*ergebnis + c - '0';
           }

           return sign*ergebnis;
         }

         /**
          * Same steps with 0o and octal digits: "+0o777" gives 511.
          */
         long Octal2Long( String txt)
         {
           if(txt==null) return 0;

           int sign=1;
           long ergebnis = 0;
           if(txt.length()>1) 
           {
             if(txt.charAt(0)=='-' || txt.charAt(0)=='+')
             {
                if(txt.charAt(0)=='-') 
                  sign = -1;
                txt = txt.substring(1);
             }
           }

           if( txt.length()>2 && txt.charAt(0) =='0' && 
                   (txt.charAt(1) == 'o' || txt.charAt(1) == 'O' ) ) 
             txt = txt.substring(2);

           for(int from=0; from<txt.length(); from++)
           {
             char c = txt.charAt( from);
             if(!THIS.IsOctalCipher( c)) 
               break;
 
             ergebnis = 8*ergebnis + c - '0';
           }

         return sign*ergebnis;      
        }

         /**
          * Same steps with 0x and THIS.IsHexCipher: "0x10" gives 16, and "-10" gives -16.
          */
         long Hexal2Long( String txt)
         {
           if(txt==null) return 0;

           int sign=1;
           long ergebnis = 0;
           if(txt.length()>1) 
           {
             if(txt.charAt(0)=='-' || txt.charAt(0)=='+')
             {
                if(txt.charAt(0)=='-') 
                  sign = -1;
                txt = txt.substring(1);
             }
           }

           if( txt.length()>2 && txt.charAt(0) == '0' && 
                 (txt.charAt(1) == 'x' || txt.charAt(1) == 'X' )) 
             txt = txt.substring(2);

           for(int from=0; from<txt.length(); from++)
           {
             char c = txt.charAt( from);
             int i = THIS.IsHexCipher( c);
             if(i<0) 
               break;
 
             ergebnis = 16*ergebnis + i;
           }

           return sign*ergebnis;      
       }

      /**
       * Only prints the written value and the instruction index to the console.
       */
      private void dispatch(long nr, int progcnt)
      {
        System.out.println(""+nr + ", " + progcnt);
      }
  

    /**
     * File output state mirrors the input side; streams open in append mode, so earlier file
     * contents are kept. OutputStreamWriter buffers, so data reaches the file when mode -1 closes
     * the stream.
     */
    String outputFileName = "";
    File outputFile = null;
    OutputStreamWriter outputStream = null;
    OutputAusgabe outputAusgabe = null;

    /**
     * Creates the output window once, on the first display command, and takes its title and label
     * from the message bundle.
     */
    private void openOutputAusgabe()
    {
        if( outputAusgabe == null )
        {
           outputAusgabe = new OutputAusgabe();
           outputAusgabe.setTitle(colorsAndText.messages.getString("OutputTitel"));
           outputAusgabe.jLabelOutputPanel.setText(colorsAndText.messages.getString("OutputLabel"));
        }
    }

    /**
     * Runs OUTPUT command nr on the block at OUTPUTadr, laid out like the input block: number at
     * +1, character at +2, text length at +3, text from +4. Modes 1 to 7 append to the window with
     * no separator, so printing 1 and then 2 shows "12".
     */
    private void output(long nr)
    {
      int AtText = THIS.OUTPUTadr+4;
      int i;
      char c;
      long ergebnis;
      int TextLength=-1;
      
      if(THIS.Instructions[AtText].Operator==DreiAddressDlg.TokenText)
        TextLength = (int)THIS.Instructions[AtText].operand1;
      
      switch((int)nr)
      {
      case -1:
        try
         {
            if(outputStream!=null)
              outputStream.close();
         }
         catch(Exception ea) { }

        return;

       case 0: // init
         SetMemoryControl( THIS.OUTPUTadr+1,0);
         SetMemoryControl( THIS.OUTPUTadr+2,' ');

         // Text
         SetMemoryControl( THIS.OUTPUTadr+3,0);

         for(i=0; i<TextLength; i++)
         {
           SetMemory(THIS.OUTPUTadr+4+i,' ');
         }

         THIS.AnalyseAndSetControl(0,THIS.OUTPUTadr+4);
         return;

       // Shows the raw long; a cell holding a double shows its bit pattern as an integer, and mode
       // 7 is needed for the value.
       case 1: // zeige eine Zahl direkt
         ergebnis = ResultOf(THIS.OUTPUTadr+1);
         openOutputAusgabe();
         outputAusgabe.jTextAreaOutput.append(""+ergebnis);
         return;

       case 2: // zeige char
         ergebnis = ResultOf(THIS.OUTPUTadr+2);
         openOutputAusgabe();
         outputAusgabe.jTextAreaOutput.append(""+(char)ergebnis);
         return;

       // The stored length is capped at the text capacity: length 10 with 4 text cells shows 4
       // characters.
       case 3: // eine Zeile zeigen
         if(TextLength<0) return;

         ergebnis = ResultOf(THIS.OUTPUTadr+3);
         openOutputAusgabe();

         String txt="";
         ergebnis = Math.min(TextLength,ergebnis);
         for( i=0; i<ergebnis; i++)
         {
               txt = txt + (char)ResultOf(THIS.OUTPUTadr+4+i);
         }
         outputAusgabe.jTextAreaOutput.append(txt);
         return;

      case 4: // zeige eine Zahl Dual
        ergebnis = ResultOf(THIS.OUTPUTadr+1);
        openOutputAusgabe();
        outputAusgabe.jTextAreaOutput.append(""+THIS.Number2Dual(ergebnis));
        return;
     
      case 5: // zeige eine Zahl oct
         ergebnis = ResultOf(THIS.OUTPUTadr+1);
         openOutputAusgabe();
         outputAusgabe.jTextAreaOutput.append(""+THIS.Number2Oct(ergebnis));
         return;

      case 6: // zeige eine Zahl hex
         ergebnis = ResultOf(THIS.OUTPUTadr+1);
         openOutputAusgabe();
         outputAusgabe.jTextAreaOutput.append(""+THIS.Number2Hex(ergebnis));
         return;

      case 7: // zeige double Zahl 
         ergebnis = ResultOf(THIS.OUTPUTadr+1);
         openOutputAusgabe();
         outputAusgabe.jTextAreaOutput.append(""+Double.longBitsToDouble(ergebnis));
         return;

      // The save dialog's choice is opened for append; an error leaves outputStream null, so later
      // file modes do nothing.
      case 10:   // Öffnen
         if(fileChooser == null)
           fileChooser = new JFileChooser(THIS.fc.getCurrentDirectory());

         int returnVal = fileChooser.showSaveDialog(THIS);
         if( returnVal == JFileChooser.APPROVE_OPTION)
         {
             outputFile = fileChooser.getSelectedFile();
             try
             {
              outputStream = new OutputStreamWriter(new FileOutputStream(outputFile,true));
            }
             catch( Exception ee)
             {
               outputStream = null;
             }  
         }

         return;

      // File writes need an open stream, a known file and canWrite; otherwise the command is
      // skipped, and write errors are dropped.
      case 11: // schreibe Zahl zur Datei 
         if(outputStream == null)
           return;

         if(outputFile == null)
           return;

         if(!outputFile.canWrite())
           return;

         ergebnis = ResultOf(THIS.OUTPUTadr+1);
         txt=""+ergebnis;
         try
         {
           outputStream.write(txt);
	   }
         catch(Exception ex) {}

         return;

      case 12: // schreibe Zeichen zur Datei
        if(outputStream == null)
          return;

        if(outputFile == null)
          return;

        if(!outputFile.canWrite())
          return;

        c = (char)ResultOf(THIS.OUTPUTadr+2);
        try
        {
          outputStream.write(c);
        }
        catch(Exception ex) {}

        return;

       // Writes up to the text capacity of characters from the cells from OUTPUTadr+4; it also
       // creates the output window.
       case 13: // schreibe bis zu x Zeichen zur Datei
          if(outputStream == null)
            return;

          if(outputFile == null)
            return;

          if(!outputFile.canWrite())
            return;

          if(TextLength<0) return;
          ergebnis = ResultOf(THIS.OUTPUTadr+3);

          openOutputAusgabe();
          txt="";
          ergebnis = Math.min(TextLength,ergebnis);
          for( i=0; i<ergebnis; i++)
            txt = txt + (char)ResultOf(THIS.OUTPUTadr+4+i);

         try
         {
           outputStream.write(txt);
         }
         catch(Exception ex) {}
  
         return;

       case 14:    // schreibe eine Zahl Dual
          if(outputStream == null)
            return;

          if(outputFile == null)
            return;

          if(!outputFile.canWrite())
            return;

          ergebnis = ResultOf(THIS.OUTPUTadr+1);
          txt=""+THIS.Number2Dual(ergebnis);
         try
         {
           outputStream.write(txt);
         }
         catch(Exception ex) {}

         return;

      case 15:    // schreibe eine Zahl oct
           if(outputStream == null)
             return;

           if(outputFile == null)
             return;

           if(!outputFile.canWrite())
             return;

           ergebnis = ResultOf(THIS.OUTPUTadr+1);
           txt=""+THIS.Number2Oct(ergebnis);
         try
         {
           outputStream.write(txt);
         }
         catch(Exception ex) {}

         return;

      case 16:    // schreibe eine Zahl hex
          if(outputStream == null)
            return;

          if(outputFile == null)
            return;

          if(!outputFile.canWrite())
            return;

          ergebnis = ResultOf(THIS.OUTPUTadr+1);
          txt=""+THIS.Number2Hex(ergebnis);
         try
         {
           outputStream.write(txt);
         }
         catch(Exception ex) {}

         return;

      case 17: // schreibe double Zahl 
          if(outputStream == null)
            return;

          if(outputFile == null)
            return;

          if(!outputFile.canWrite())
            return;

          ergebnis = ResultOf(THIS.OUTPUTadr+1);
          txt=""+Double.longBitsToDouble(ergebnis);
         try
         {
           outputStream.write(txt);
         }
         catch(Exception ex) {}

         return;

      // Opens for append the file named by the text from OUTPUTadr+4 up to the first space or
      // control character; unlike input mode 20 the file need not exist, since FileOutputStream
      // creates it.
      case 20: // Öffnen akt text
        if(TextLength<0) return;
        txt="";
        for( i=0; i<TextLength; i++)
        {
           c = (char)ResultOf(THIS.OUTPUTadr+4+i);
           if(c<=' ') break;
           txt = txt + c;
        }

        outputFile = new File(txt.trim());
        try
        {
          outputStream = new OutputStreamWriter(new FileOutputStream(outputFile,true));
        }
        catch( Exception ee)
        {
          outputStream = null;
        }  

        return;
      }
    }
}
