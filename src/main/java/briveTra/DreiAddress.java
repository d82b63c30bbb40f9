package briveTra;

// starts the 3 Address Assembler
public class DreiAddress {
	public static void main(String[] args) {
		new DreiAddressDlg().setVisible(true);
	}
}
