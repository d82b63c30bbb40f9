package briveTra;

// one compiled instruction, or one compiler constant
class InstructionType {
	String Name = "";
	String TextValue = "";
	long NameValue = 0;
	long operand1 = 0;
	long operand2 = 0;
	long operand3 = 0;
	int Operator = 0;
	int Operator2 = 0;
	int refcount1 = 0;
	int refcount2 = 0;
	int refcount3 = 0;
	int line = 0;
}
