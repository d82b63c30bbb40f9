package briveTra;

import java.util.Comparator;

// orders the compiler constants by Name, as FindCompilerConstantIndex2 searches them
class ConstCompare implements Comparator<InstructionType> {
	public int compare(InstructionType a, InstructionType b) {
		return a.Name.compareTo(b.Name);
	}
}
