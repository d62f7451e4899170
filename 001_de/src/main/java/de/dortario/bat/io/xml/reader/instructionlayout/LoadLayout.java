package de.dortario.bat.io.xml.reader.instructionlayout;

import de.dortario.bat.io.xml.reader.CompilerException;
import de.dortario.bat.io.xml.reader.executiongraph.HeapAnalyzer;
import de.dortario.bat.type.Type;

import java.util.Stack;
import java.util.Vector;

import org.jdom.Element;

public class LoadLayout extends AbstractInstructionLayout implements
        InstructionLayout {

    public LoadLayout(Element instructionElement) {
        super(instructionElement);
    }

    public Stack<Type> getNextOperandTypes() throws CompilerException {
        Stack<Type> stack = getOperandTypes();
        int index = Integer.parseInt(instructionElement.getAttributeValue("index"));
        // A null slot means the type is not known here, so HeapAnalyzer is asked to find it. A slot
        // beyond the heap (a local stored on another path only, e.g. before a jsr) is null as well.
        if (getOrigHeap().size() <= index) {
            getOrigHeap().setSize(index + 1);
        }
        Type ot = getHeap().get(index);
        if (ot == null) {
            ot = HeapAnalyzer.searchHeapType(this, this, this, index);
        }
        stack.push(ot);
        return stack;
    }

    public Vector getNextHeap() {

        return getHeap();
    }

}
