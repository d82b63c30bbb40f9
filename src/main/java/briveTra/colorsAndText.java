/*
 * Turns a language number into a locale, loads the "Resource/MessagesBundle" resource bundle for
 * that locale into a static field, and then applies the localized strings, fonts and button colors
 * to a DreiAddressDlg and its child windows. An instance must be built, or setColorsAndText
 * called, before setText, because setText reads only the loaded bundle. The bundle is static, so
 * all instances share whichever language was loaded last. If a bundle cannot be loaded, loading
 * falls back to the platform default locale and then to English. Child windows that are not open
 * (null) are skipped.
 */
package briveTra;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

public class colorsAndText  {
	/**
	 * Language and country codes set by SetLanguage and combined into currentLocale.
	 */
	private String language;
	/**
	 * Selects the locale: 0 means the platform default, 1 English, 2 German.
	 */
	private int languageNumber;
	private String country;
	Locale currentLocale;
	/**
	 * Static, so one loaded bundle serves every instance and every later setText call.
	 */
	static ResourceBundle messages;
	
	/**
	 * Loads the bundle at construction, so setText can be called right after.
	 */
	colorsAndText(int nL) {
		setColorsAndText(nL);		
	}
	
   /**
    * Reloads the bundle for the stored languageNumber, for example after SetLanguageNumber.
    */
   void setColorsAndText() {
	   setColorsAndText(languageNumber);
   }
   
   /**
    * Tries the requested locale, then the default locale (0), then English (1). The last attempt
    * is not caught, so its exception reaches the caller. Because SetLanguage overwrites
    * languageNumber, a failed request for 2 that succeeds at the default locale leaves
    * languageNumber at 0.
    */
   void setColorsAndText(int nL)
   {
		languageNumber = nL;
		SetLanguage(nL);
		try {
			messages = ResourceBundle.getBundle("Resource/MessagesBundle", currentLocale);
		} catch (Exception ex) {
			SetLanguage(0);
			try {
				messages = ResourceBundle.getBundle("Resource/MessagesBundle", currentLocale);
			} catch (Exception ex2) {
				SetLanguage(1);
				messages = ResourceBundle.getBundle("Resource/MessagesBundle", currentLocale);
			}
		}
   }
   
   /**
    * Only stores the number. Nothing is reloaded until setColorsAndText() runs.
    */
   void SetLanguageNumber(int nL) { languageNumber = nL; }
   int GetLanguageNumber() { return languageNumber; }
   
   void SetLanguage() {
		SetLanguage(languageNumber);
   }
   
   /**
    * Values other than 0, 1 and 2 still store nL but keep the previous language and country, so
    * the locale is rebuilt from the earlier codes.
    */
   void SetLanguage(int nL) {
	   languageNumber = nL;
	   if (nL == 0) {
			language = Locale.getDefault().getLanguage();
			country = Locale.getDefault().getCountry();
		} else if (nL == 1) {
			language = new String("en");
			country = new String("EN");
		} else if (nL == 2) {
			language = new String("de");
			country = new String("DE");
	   }
		// A new Locale is built on every call, even when the codes are unchanged.
		currentLocale = new Locale(language, country);
   }
   
   /**
    * Each getString outside the menu block throws if its key is missing, which stops the rest of
    * the relabeling. All labels and buttons use the same font family, read from the bundle key
    * "Dialog", at size 10. Bold is used for labels and buttons, and plain for the numeric fields.
    */
   void setText(DreiAddressDlg dlg) {
		String TextStyle = messages.getString("Dialog");
		Font TextFont = new Font(TextStyle, Font.BOLD, 10);
		Font TextFontPlain = new Font(TextStyle, Font.PLAIN, 10);
		
		dlg.jButtonHelp.setText(messages.getString("Help"));
		dlg.jButtonExamples.setText(messages.getString("MenuExamples"));
		
		dlg.setTitle(messages.getString("Titel"));
		dlg.jLabel1.setFont(TextFont);
		dlg.jLabel1.setText(messages.getString("StartLn"));

		dlg.jLabel2.setFont(TextFont);
		dlg.jLabel2.setText(messages.getString("MemSize"));
		
		dlg.m_StartAddress.setFont(TextFontPlain);

		dlg.jLabel3.setFont(TextFont);
		dlg.jLabel3.setText(messages.getString("ProgCnt"));

		dlg.m_ProgramCounter.setFont(TextFontPlain);
		dlg.m_MemorySize.setFont(TextFontPlain);

		dlg.OnCompile.setFont(TextFont);
		// The same setMnemonic(' ') call is repeated on each of the five action buttons before
		// their text is set.
		dlg.OnCompile.setMnemonic(' ');
		dlg.OnCompile.setText(messages.getString("Compile"));

		dlg.OnLoad.setFont(TextFont);
		dlg.OnLoad.setMnemonic(' ');
		dlg.OnLoad.setText(messages.getString("Load"));
		
		dlg.OnStep.setFont(TextFont);
		dlg.OnStep.setMnemonic(' ');
		dlg.OnStep.setText(messages.getString("Step"));
		
		dlg.OnRun.setFont(TextFont);
		dlg.OnRun.setMnemonic(' ');
		dlg.OnRun.setText(messages.getString("Run"));
		
		dlg.OnStatistics.setFont(TextFont);
		dlg.OnStatistics.setMnemonic(' ');
		dlg.OnStatistics.setText(messages.getString("Stats"));

		dlg.jLabel4.setFont(TextFont);
		dlg.jLabel4.setText(messages.getString("ProgSize"));
		
		dlg.OnOpenAs.setFont(TextFont);
		dlg.OnOpenAs.setText(messages.getString("OpenP"));
		
		dlg.OnSaveAs.setFont(TextFont);
		dlg.OnSaveAs.setText(messages.getString("SaveP"));
		
		dlg.OnSearchFile.setFont(TextFont);
		dlg.OnSearchFile.setText(messages.getString("Search"));
		
		dlg.jLabelProgramCode.setFont(TextFont);
		dlg.jLabelProgramCode.setText(messages.getString("InpP"));
		
		dlg.jLabel6.setFont(TextFont);
		dlg.jLabel6.setText(messages.getString("CompC"));
		
		dlg.OnOpenControl.setFont(TextFont);
		dlg.OnOpenControl.setText(messages.getString("Open"));
		
		dlg.OnSaveControl.setFont(TextFont);
		dlg.OnSaveControl.setText(messages.getString("Save"));
		
		dlg.ChangeControl.setFont(TextFont);
		dlg.ChangeControl.setText(messages.getString("Change"));
		
		// The step-check box in the csbs window takes the "Change" text, so it is set only when
		// that window exists.
		if (dlg.csbs != null)
			dlg.csbs.jCheckBoxStepCheck.setText(messages.getString("Change"));
		
		dlg.ControlLabel.setFont(TextFont);
		dlg.ControlLabel.setText(messages.getString("Label"));
		
		dlg.ReplaceValues.setFont(TextFont);
		dlg.ReplaceValues.setText(messages.getString("Replace"));
		
		dlg.ControlAddress.setFont(TextFont);
		dlg.ControlAddress.setText(messages.getString("Line"));
		
		dlg.m_ProgramSize.setFont(TextFontPlain);
		
		dlg.OnLineNumbers.setFont(TextFont);
		dlg.OnLineNumbers.setText(messages.getString("Format"));
		
		dlg.OnCloseApp.setFont(TextFont);
		dlg.OnCloseApp.setText(messages.getString("Exit"));
		
		dlg.ShowMemAddress.setText(messages.getString("ShowMem"));
		dlg.ShowMemAddress.setFont(TextFont);
		
		dlg.jButtonStop.setText(messages.getString("Stop"));
		dlg.onCLS.setText(messages.getString("ComLoadRun"));
		dlg.onCLStep.setText(messages.getString("ComLoadStep"));
		dlg.jButtonRestControl.setText(messages.getString("ResetControl"));
		dlg.jButtonRestControl.setFont(TextFont);
		
		dlg.jCheckBoxShowNextLine.setText(messages.getString("Show"));
		dlg.jCheckBoxShowValue.setText(messages.getString("ShowValue"));
		
		/* menu */
		try {
			dlg.MenuFile.setText(messages.getString("MenuFile"));
			dlg.MenuFileSearch.setText(messages.getString("SearchP"));
			dlg.MenuFileSearchOpen.setText(messages.getString("SearchOP"));
			dlg.MenuFileOpen.setText(messages.getString("OpenP"));
			dlg.MenuFileSearch.setText(messages.getString("SearchP"));
			dlg.MenuFileSave.setText(messages.getString("SaveP"));
			dlg.MenuFileOpenCtl.setText(messages.getString("OpenCtl"));
			dlg.MenuFileSaveCtl.setText(messages.getString("SaveCtl"));
			dlg.MenuFileExit.setText(messages.getString("Exit"));
			
			dlg.MenuRun.setText(messages.getString("Run"));
			dlg.MenuRunCompile.setText(messages.getString("Compile"));
			dlg.MenuRunLoad.setText(messages.getString("Load"));
			dlg.MenuRunStep.setText(messages.getString("Step"));
			dlg.MenuRunRun.setText(messages.getString("Run"));
	
			dlg.MenuRunStats.setText(messages.getString("Stats"));
			
			dlg.OptionsTitel.setText(messages.getString("Options"));
			dlg.OptionsFormat.setText(messages.getString("Format"));
			dlg.OptionsEnglish.setText(messages.getString("English"));
			dlg.OptionsGerman.setText(messages.getString("German"));
			
			dlg.HelpTitel.setText(messages.getString("MenuHelp"));
			dlg.HelpHelp.setText(messages.getString("Help"));
			dlg.HelpExamples.setText(messages.getString("MenuExamples"));
			dlg.HelpAbout.setText(messages.getString("MenuAbout"));			
		} catch (Exception e) { }
		
		/* statistik */
		if (DreiAddressDlg.StatFrame != null) {
			DreiAddressDlg.StatFrame.setTitle(messages.getString("StatTitel"));
			DreiAddressDlg.StatFrame.Transfer.setFont(TextFont);
			DreiAddressDlg.StatFrame.Transfer.setText(messages.getString("StatTrans"));
			DreiAddressDlg.StatFrame.CloseStat.setFont(TextFont);
			DreiAddressDlg.StatFrame.CloseStat.setText(messages.getString("StatClose"));
			DreiAddressDlg.StatFrame.StatisticSave.setFont(TextFont);
			DreiAddressDlg.StatFrame.StatisticSave.setText(messages.getString("StatSave"));
			DreiAddressDlg.StatFrame.ClearCumulated.setFont(TextFont);
			DreiAddressDlg.StatFrame.ClearCumulated.setText(messages.getString("StatClear"));
			
			// Writes directly into the table model's column name array at indexes 0 to 4. The
			// fourth column reuses the "StatTrans" text of the Transfer button.
			DreiAddressDlg.StatFrame.model.columnNames[0] = messages.getString("StatName");
			DreiAddressDlg.StatFrame.model.columnNames[1] = messages.getString("StatSymbol");
			DreiAddressDlg.StatFrame.model.columnNames[2] = messages.getString("StatLast");
			DreiAddressDlg.StatFrame.model.columnNames[3] = messages.getString("StatTrans");
			DreiAddressDlg.StatFrame.model.columnNames[4] = messages.getString("StatCumu");
		}
		
		/* about */
		if (dlg.AboutBox != null) {
			dlg.AboutBox.setTitle(messages.getString("AboutTitel"));
			dlg.AboutBox.label1.setText(messages.getString("AboutVersion"));
			dlg.AboutBox.label2.setText(messages.getString("AboutCopy"));
			dlg.AboutBox.label3.setText(messages.getString("AboutPort"));
			dlg.AboutBox.label4.setText(messages.getString("AboutText"));
		}
		
		/* control step back */
		if (dlg.csbs != null) {
			dlg.csbs.setTitle(messages.getString("Steps"));
			dlg.csbs.jLabel1.setText(messages.getString("StepReport"));
			dlg.csbs.RunButton.setText(messages.getString("StepRun"));
			dlg.csbs.NextStepButton.setText(messages.getString("StepNext"));
			dlg.csbs.jLabel2.setText(messages.getString("StepWhat"));
			dlg.csbs.CancelButton.setText(messages.getString("StepCancel"));
			dlg.csbs.RunButton.setBackground(ColMiscButton);
			dlg.csbs.NextStepButton.setBackground(ColMiscButton);
			dlg.csbs.CancelButton.setBackground(ColMiscButton);	
		}
		
		/* robbi */
		if (dlg.robbi != null) {
			dlg.robbi.setTitle(messages.getString("RobbiSteps"));
			
			dlg.robbi.jButtonCircle.setText(messages.getString("RobbiCircle"));
			dlg.robbi.jButtonClose.setText(messages.getString("RobbiClose"));
			dlg.robbi.jButtonContinue.setText(messages.getString("RobbiCont"));
			dlg.robbi.jButtonMove.setText(messages.getString("RobbiMove"));
			dlg.robbi.jButtonRemove.setText(messages.getString("RobbiRemove"));
			dlg.robbi.jButtonResize.setText(messages.getString("RobbiResize"));
			dlg.robbi.jButtonRun.setText(messages.getString("RobbiRun"));
			dlg.robbi.jButtonSqare.setText(messages.getString("RobbiSquare"));
			dlg.robbi.jButtonStop.setText(messages.getString("RobbiStop"));
			
			dlg.robbi.jLabelDirect.setText(messages.getString("RobbiDirect"));
			dlg.robbi.jLabelRate.setText(messages.getString("RobbiRate"));
			dlg.robbi.jLabelSpeed.setText(messages.getString("RobbiSpeed"));
			
			dlg.robbi.jLabel1.setText(messages.getString("RobbiTools"));
			dlg.robbi.jLabel2.setText(messages.getString("RobbiImpacts"));
			dlg.robbi.jLabel4.setText(messages.getString("RobbiStatus"));
			
			dlg.robbi.jButtonCircle.setBackground(ColMiscButton);
			dlg.robbi.jButtonClose.setBackground(ColExitButton);
			dlg.robbi.jButtonContinue.setBackground(ColMiscButton);
			dlg.robbi.jButtonMove.setBackground(ColMiscButton);
			dlg.robbi.jButtonRemove.setBackground(ColMiscButton);
			dlg.robbi.jButtonResize.setBackground(ColMiscButton);
			dlg.robbi.jButtonRun.setBackground(ColMiscButton);
			dlg.robbi.jButtonSqare.setBackground(ColMiscButton);
			dlg.robbi.jButtonStop.setBackground(ColMiscButton);
			dlg.robbi.jPanel12.setBackground(ColPanelButton);
			dlg.robbi.jLabel2.setBackground(ColPanelButton);
			dlg.robbi.jPanel4.setBackground(ColPanelButton);
			dlg.robbi.jPanel14.setBackground(ColPanelButton);

		}
		
		/* outputAnzeige */
		if (dlg.ExecutingProgram != null && dlg.ExecutingProgram.outputAusgabe != null)
		{
			dlg.ExecutingProgram.outputAusgabe.jLabelOutputPanel.setText(messages.getString("OutputLabel"));
		}
   }
    
   /**
    * Shared RGB colors, with components from 0 to 255. setText uses ColMiscButton, ColExitButton
    * and ColPanelButton.
    */
   final static Color ColMiscButton = new Color(214, 173, 135);
   final static Color ColExitButton = new Color(245, 122, 39);
   final static Color ColPanelButton = new Color(214, 210, 155);
   final static Color ColCLSButton = new Color(224, 183, 155);
   final static Color ColHelpButton = new Color(225, 142, 59);
   final static Color ColFormatButton = new Color(224, 162, 108);
   
}
