package de.dortario.bat.io.writer.instruction;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.instruction.NEW;
import de.dortario.bat.io.writer.ConstantPoolCreator;
import de.dortario.bat.type.ObjectType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class NEWWriter implements InstructionWriter {

    private static NEWWriter instance;

    /**
     * Creates the shared writer on the first call and returns that same object on every later
     * call.
     */
    public static NEWWriter instance() {
        if (NEWWriter.instance == null) {
            NEWWriter.instance = new NEWWriter();
        }
        return NEWWriter.instance;
    }

    public int write(DataOutputStream out,
            int index,
            Instruction instruction,
            ConstantPoolCreator constantPoolCreator,
            List unresolvedJumpOffsets) throws IOException {
        NEW newInstr = (NEW) instruction;

        ObjectType type = newInstr.getType();

        // opc = 187 (0xbb)
        // indexbyte1
        // indexbyte2
        out.writeByte(187);
        out.writeShort(constantPoolCreator.addClassAsName(type));
        return 3;
    }
}
