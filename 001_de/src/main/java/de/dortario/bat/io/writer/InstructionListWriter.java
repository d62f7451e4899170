/*
 * Turns a linked chain of instructions into one method's bytecode array, looking up a writer for
 * each instruction in a static table filled once when the class is initialised. write walks the
 * chain from the first instruction to the end marker. Each writer appends its bytes and records
 * jumps whose targets it cannot resolve yet, and every instruction's byte offset goes into the
 * caller's map. Once the layout is known, the jump offsets are patched in place. If a jump is too
 * far for a short offset, it is marked wide and the whole chain is written again, and the filled
 * offset map stays with the caller.
 */
package de.dortario.bat.io.writer;

import de.dortario.bat.instruction.Instruction;
import de.dortario.bat.io.writer.instruction.AALOADWriter;
import de.dortario.bat.io.writer.instruction.AASTOREWriter;
import de.dortario.bat.io.writer.instruction.ACONST_NULLWriter;
import de.dortario.bat.io.writer.instruction.ALOADWriter;
import de.dortario.bat.io.writer.instruction.ARETURNWriter;
import de.dortario.bat.io.writer.instruction.ARRAYLENGTHWriter;
import de.dortario.bat.io.writer.instruction.ASTOREWriter;
import de.dortario.bat.io.writer.instruction.ATHROWWriter;
import de.dortario.bat.io.writer.instruction.BALOADWriter;
import de.dortario.bat.io.writer.instruction.BASTOREWriter;
import de.dortario.bat.io.writer.instruction.CALOADWriter;
import de.dortario.bat.io.writer.instruction.CASTOREWriter;
import de.dortario.bat.io.writer.instruction.CHECKCASTWriter;
import de.dortario.bat.io.writer.instruction.CLASSCONSTWriter;
import de.dortario.bat.io.writer.instruction.CONVERSIONWriter;
import de.dortario.bat.io.writer.instruction.DADDWriter;
import de.dortario.bat.io.writer.instruction.DALOADWriter;
import de.dortario.bat.io.writer.instruction.DASTOREWriter;
import de.dortario.bat.io.writer.instruction.DCMPGWriter;
import de.dortario.bat.io.writer.instruction.DCMPLWriter;
import de.dortario.bat.io.writer.instruction.DCONSTWriter;
import de.dortario.bat.io.writer.instruction.DDIVWriter;
import de.dortario.bat.io.writer.instruction.DLOADWriter;
import de.dortario.bat.io.writer.instruction.DMULWriter;
import de.dortario.bat.io.writer.instruction.DNEGWriter;
import de.dortario.bat.io.writer.instruction.DREMWriter;
import de.dortario.bat.io.writer.instruction.DRETURNWriter;
import de.dortario.bat.io.writer.instruction.DSTOREWriter;
import de.dortario.bat.io.writer.instruction.DSUBWriter;
import de.dortario.bat.io.writer.instruction.DUP2Writer;
import de.dortario.bat.io.writer.instruction.DUP2_X1Writer;
import de.dortario.bat.io.writer.instruction.DUP2_X2Writer;
import de.dortario.bat.io.writer.instruction.DUPWriter;
import de.dortario.bat.io.writer.instruction.DUP_X1Writer;
import de.dortario.bat.io.writer.instruction.DUP_X2Writer;
import de.dortario.bat.io.writer.instruction.FADDWriter;
import de.dortario.bat.io.writer.instruction.FALOADWriter;
import de.dortario.bat.io.writer.instruction.FASTOREWriter;
import de.dortario.bat.io.writer.instruction.FCMPGWriter;
import de.dortario.bat.io.writer.instruction.FCMPLWriter;
import de.dortario.bat.io.writer.instruction.FCONSTWriter;
import de.dortario.bat.io.writer.instruction.FDIVWriter;
import de.dortario.bat.io.writer.instruction.FLOADWriter;
import de.dortario.bat.io.writer.instruction.FMULWriter;
import de.dortario.bat.io.writer.instruction.FNEGWriter;
import de.dortario.bat.io.writer.instruction.FREMWriter;
import de.dortario.bat.io.writer.instruction.FRETURNWriter;
import de.dortario.bat.io.writer.instruction.FSTOREWriter;
import de.dortario.bat.io.writer.instruction.FSUBWriter;
import de.dortario.bat.io.writer.instruction.GETFIELDWriter;
import de.dortario.bat.io.writer.instruction.GETSTATICWriter;
import de.dortario.bat.io.writer.instruction.GOTOWriter;
import de.dortario.bat.io.writer.instruction.IADDWriter;
import de.dortario.bat.io.writer.instruction.IALOADWriter;
import de.dortario.bat.io.writer.instruction.IANDWriter;
import de.dortario.bat.io.writer.instruction.IASTOREWriter;
import de.dortario.bat.io.writer.instruction.ICONSTWriter;
import de.dortario.bat.io.writer.instruction.IDIVWriter;
import de.dortario.bat.io.writer.instruction.IFEQWriter;
import de.dortario.bat.io.writer.instruction.IFGEWriter;
import de.dortario.bat.io.writer.instruction.IFGTWriter;
import de.dortario.bat.io.writer.instruction.IFLEWriter;
import de.dortario.bat.io.writer.instruction.IFLTWriter;
import de.dortario.bat.io.writer.instruction.IFNEWriter;
import de.dortario.bat.io.writer.instruction.IFNONNULLWriter;
import de.dortario.bat.io.writer.instruction.IFNULLWriter;
import de.dortario.bat.io.writer.instruction.IF_ACMPEQWriter;
import de.dortario.bat.io.writer.instruction.IF_ACMPNEWriter;
import de.dortario.bat.io.writer.instruction.IF_ICMPEQWriter;
import de.dortario.bat.io.writer.instruction.IF_ICMPGEWriter;
import de.dortario.bat.io.writer.instruction.IF_ICMPGTWriter;
import de.dortario.bat.io.writer.instruction.IF_ICMPLEWriter;
import de.dortario.bat.io.writer.instruction.IF_ICMPLTWriter;
import de.dortario.bat.io.writer.instruction.IF_ICMPNEWriter;
import de.dortario.bat.io.writer.instruction.IINCWriter;
import de.dortario.bat.io.writer.instruction.ILOADWriter;
import de.dortario.bat.io.writer.instruction.IMULWriter;
import de.dortario.bat.io.writer.instruction.INEGWriter;
import de.dortario.bat.io.writer.instruction.INSTANCEOFWriter;
import de.dortario.bat.io.writer.instruction.INVOKEINTERFACEWriter;
import de.dortario.bat.io.writer.instruction.INVOKESPECIALWriter;
import de.dortario.bat.io.writer.instruction.INVOKESTATICWriter;
import de.dortario.bat.io.writer.instruction.INVOKEVIRTUALWriter;
import de.dortario.bat.io.writer.instruction.IORWriter;
import de.dortario.bat.io.writer.instruction.IREMWriter;
import de.dortario.bat.io.writer.instruction.IRETURNWriter;
import de.dortario.bat.io.writer.instruction.ISHLWriter;
import de.dortario.bat.io.writer.instruction.ISHRWriter;
import de.dortario.bat.io.writer.instruction.ISTOREWriter;
import de.dortario.bat.io.writer.instruction.ISUBWriter;
import de.dortario.bat.io.writer.instruction.IUSHRWriter;
import de.dortario.bat.io.writer.instruction.IXORWriter;
import de.dortario.bat.io.writer.instruction.InstructionWriter;
import de.dortario.bat.io.writer.instruction.JSRWriter;
import de.dortario.bat.io.writer.instruction.LADDWriter;
import de.dortario.bat.io.writer.instruction.LALOADWriter;
import de.dortario.bat.io.writer.instruction.LANDWriter;
import de.dortario.bat.io.writer.instruction.LASTOREWriter;
import de.dortario.bat.io.writer.instruction.LCMPWriter;
import de.dortario.bat.io.writer.instruction.LCONSTWriter;
import de.dortario.bat.io.writer.instruction.LDIVWriter;
import de.dortario.bat.io.writer.instruction.LLOADWriter;
import de.dortario.bat.io.writer.instruction.LMULWriter;
import de.dortario.bat.io.writer.instruction.LNEGWriter;
import de.dortario.bat.io.writer.instruction.LOOKUPSWITCHWriter;
import de.dortario.bat.io.writer.instruction.LORWriter;
import de.dortario.bat.io.writer.instruction.LREMWriter;
import de.dortario.bat.io.writer.instruction.LRETURNWriter;
import de.dortario.bat.io.writer.instruction.LSHLWriter;
import de.dortario.bat.io.writer.instruction.LSHRWriter;
import de.dortario.bat.io.writer.instruction.LSTOREWriter;
import de.dortario.bat.io.writer.instruction.LSUBWriter;
import de.dortario.bat.io.writer.instruction.LUSHRWriter;
import de.dortario.bat.io.writer.instruction.LXORWriter;
import de.dortario.bat.io.writer.instruction.MONITORENTERWriter;
import de.dortario.bat.io.writer.instruction.MONITOREXITWriter;
import de.dortario.bat.io.writer.instruction.NEWARRAYWriter;
import de.dortario.bat.io.writer.instruction.NEWWriter;
import de.dortario.bat.io.writer.instruction.NOPWriter;
import de.dortario.bat.io.writer.instruction.POP2Writer;
import de.dortario.bat.io.writer.instruction.POPWriter;
import de.dortario.bat.io.writer.instruction.PUTFIELDWriter;
import de.dortario.bat.io.writer.instruction.PUTSTATICWriter;
import de.dortario.bat.io.writer.instruction.RETURNWriter;
import de.dortario.bat.io.writer.instruction.RETWriter;
import de.dortario.bat.io.writer.instruction.SALOADWriter;
import de.dortario.bat.io.writer.instruction.SASTOREWriter;
import de.dortario.bat.io.writer.instruction.STRINGCONSTWriter;
import de.dortario.bat.io.writer.instruction.SWAPWriter;
import de.dortario.bat.io.writer.instruction.TABLESWITCHWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Holds no per-instance state: both members are static, and write keeps its per-call data in
 * locals and in the map passed to it.
 */
public class InstructionListWriter {

  /**
   * Dispatch table indexed by an instruction's virtual opcode, where a slot holds the writer for
   * that opcode or null; its 129 slots admit the numbers 0 through 128.
   */
  private static final InstructionWriter[] instructionWriters;

  /**
   * Runs once when the class is initialised, before any call to write can read the table.
   */
  static 
  {
    // The array has to exist before the first registration, since registerInstructionWriter stores
    // straight into it.
    instructionWriters = new InstructionWriter[129];
    {
      // Each registration pairs one virtual opcode with the writer's shared instance. The numbers
      // follow this project's own numbering, not the order of the calls, so a new writer's number
      // must still be below the array length. Registering a number twice silently replaces the
      // earlier writer.
      registerInstructionWriter(
      16,
          AALOADWriter.instance());
      registerInstructionWriter(
      29,
          AASTOREWriter.instance());
      registerInstructionWriter(
      1,
          ACONST_NULLWriter.instance());
      registerInstructionWriter(
      11,
          ALOADWriter.instance());
      registerInstructionWriter(
      122,
          ARETURNWriter.instance());
      registerInstructionWriter(
      84,
          ARRAYLENGTHWriter.instance());
      registerInstructionWriter(
      24,
          ASTOREWriter.instance());
      registerInstructionWriter(
      85,
          ATHROWWriter.instance());
      registerInstructionWriter(
      17,
          BALOADWriter.instance());
      registerInstructionWriter(
      30,
          BASTOREWriter.instance());
      registerInstructionWriter(
      18,
          CALOADWriter.instance());
      registerInstructionWriter(
      31,
          CASTOREWriter.instance());
      registerInstructionWriter(
      86,
          CHECKCASTWriter.instance());
      registerInstructionWriter(
      79,
          CONVERSIONWriter.instance());
      registerInstructionWriter(
      45,
          DADDWriter.instance());
      registerInstructionWriter(
      15,
          DALOADWriter.instance());
      registerInstructionWriter(
      28,
          DASTOREWriter.instance());
      registerInstructionWriter(
      98,
          DCMPGWriter.instance());
      registerInstructionWriter(
      97,
          DCMPLWriter.instance());
      registerInstructionWriter(
      5,
          DCONSTWriter.instance());
      registerInstructionWriter(
      57,
          DDIVWriter.instance());
      registerInstructionWriter(
      10,
          DLOADWriter.instance());
      registerInstructionWriter(
      53,
          DMULWriter.instance());
      registerInstructionWriter(
      65,
          DNEGWriter.instance());
      registerInstructionWriter(
      61,
          DREMWriter.instance());
      registerInstructionWriter(
      121,
          DRETURNWriter.instance());
      registerInstructionWriter(
      23,
          DSTOREWriter.instance());
      registerInstructionWriter(
      49,
          DSUBWriter.instance());
      registerInstructionWriter(
      35,
          DUPWriter.instance());
      registerInstructionWriter(
      38,
          DUP2Writer.instance());
      registerInstructionWriter(
      39,
          DUP2_X1Writer.instance());
      registerInstructionWriter(
      40,
          DUP2_X2Writer.instance());
      registerInstructionWriter(
      36,
          DUP_X1Writer.instance());
      registerInstructionWriter(
      37,
          DUP_X2Writer.instance());
      registerInstructionWriter(
      44,
          FADDWriter.instance());
      registerInstructionWriter(
      14,
          FALOADWriter.instance());
      registerInstructionWriter(
      27,
          FASTOREWriter.instance());
      registerInstructionWriter(
      96,
          FCMPGWriter.instance());
      registerInstructionWriter(
      95,
          FCMPLWriter.instance());
      registerInstructionWriter(
      4,
          FCONSTWriter.instance());
      registerInstructionWriter(
      56,
          FDIVWriter.instance());
      registerInstructionWriter(
      9,
          FLOADWriter.instance());
      registerInstructionWriter(
      52,
          FMULWriter.instance());
      registerInstructionWriter(
      64,
          FNEGWriter.instance());
      registerInstructionWriter(
      60,
          FREMWriter.instance());
      registerInstructionWriter(
      120,
          FRETURNWriter.instance());
      registerInstructionWriter(
      22,
          FSTOREWriter.instance());
      registerInstructionWriter(
      48,
          FSUBWriter.instance());
      registerInstructionWriter(
      126,
          GETFIELDWriter.instance());
      registerInstructionWriter(
      124,
          GETSTATICWriter.instance());
      registerInstructionWriter(
      113,
          GOTOWriter.instance());
      registerInstructionWriter(
      42,
          IADDWriter.instance());
      registerInstructionWriter(
      12,
          IALOADWriter.instance());
      registerInstructionWriter(
      72,
          IANDWriter.instance());
      registerInstructionWriter(
      25,
          IASTOREWriter.instance());
      registerInstructionWriter(
      2,
          ICONSTWriter.instance());
      registerInstructionWriter(
      54,
          IDIVWriter.instance());
      registerInstructionWriter(
      111,
          IF_ACMPEQWriter.instance());
      registerInstructionWriter(
      112,
          IF_ACMPNEWriter.instance());
      registerInstructionWriter(
      105,
          IF_ICMPEQWriter.instance());
      registerInstructionWriter(
      108,
          IF_ICMPGEWriter.instance());
      registerInstructionWriter(
      109,
          IF_ICMPGTWriter.instance());
      registerInstructionWriter(
      110,
          IF_ICMPLEWriter.instance());
      registerInstructionWriter(
      107,
          IF_ICMPLTWriter.instance());
      registerInstructionWriter(
      106,
          IF_ICMPNEWriter.instance());
      registerInstructionWriter(
      99,
          IFEQWriter.instance());
      registerInstructionWriter(
      102,
          IFGEWriter.instance());
      registerInstructionWriter(
      103,
          IFGTWriter.instance());
      registerInstructionWriter(
      104,
          IFLEWriter.instance());
      registerInstructionWriter(
      101,
          IFLTWriter.instance());
      registerInstructionWriter(
      100,
          IFNEWriter.instance());
      registerInstructionWriter(
      91,
          IFNONNULLWriter.instance());
      registerInstructionWriter(
      90,
          IFNULLWriter.instance());
      registerInstructionWriter(
      78,
          IINCWriter.instance());
      registerInstructionWriter(
      7,
          ILOADWriter.instance());
      registerInstructionWriter(
      50,
          IMULWriter.instance());
      registerInstructionWriter(
      62,
          INEGWriter.instance());
      registerInstructionWriter(
      87,
          INSTANCEOFWriter.instance());
      registerInstructionWriter(
      93,
          INVOKEINTERFACEWriter.instance());
      registerInstructionWriter(
      83,
          INVOKESPECIALWriter.instance());
      registerInstructionWriter(
      92,
          INVOKESTATICWriter.instance());
      registerInstructionWriter(
      82,
          INVOKEVIRTUALWriter.instance());
      registerInstructionWriter(
      74,
          IORWriter.instance());
      registerInstructionWriter(
      58,
          IREMWriter.instance());
      registerInstructionWriter(
      118,
          IRETURNWriter.instance());
      registerInstructionWriter(
      66,
          ISHLWriter.instance());
      registerInstructionWriter(
      68,
          ISHRWriter.instance());
      registerInstructionWriter(
      20,
          ISTOREWriter.instance());
      registerInstructionWriter(
      46,
          ISUBWriter.instance());
      registerInstructionWriter(
      70,
          IUSHRWriter.instance());
      registerInstructionWriter(
      76,
          IXORWriter.instance());
      registerInstructionWriter(
      114,
          JSRWriter.instance());
      registerInstructionWriter(
      43,
          LADDWriter.instance());
      registerInstructionWriter(
      13,
          LALOADWriter.instance());
      registerInstructionWriter(
      73,
          LANDWriter.instance());
      registerInstructionWriter(
      26,
          LASTOREWriter.instance());
      registerInstructionWriter(
      94,
          LCMPWriter.instance());
      registerInstructionWriter(
      3,
          LCONSTWriter.instance());
      registerInstructionWriter(
      55,
          LDIVWriter.instance());
      registerInstructionWriter(
      8,
          LLOADWriter.instance());
      registerInstructionWriter(
      51,
          LMULWriter.instance());
      registerInstructionWriter(
      63,
          LNEGWriter.instance());
      registerInstructionWriter(
      117,
          LOOKUPSWITCHWriter.instance());
      registerInstructionWriter(
      75,
          LORWriter.instance());
      registerInstructionWriter(
      59,
          LREMWriter.instance());
      registerInstructionWriter(
      119,
          LRETURNWriter.instance());
      registerInstructionWriter(
      67,
          LSHLWriter.instance());
      registerInstructionWriter(
      69,
          LSHRWriter.instance());
      registerInstructionWriter(
      21,
          LSTOREWriter.instance());
      registerInstructionWriter(
      47,
          LSUBWriter.instance());
      registerInstructionWriter(
      71,
          LUSHRWriter.instance());
      registerInstructionWriter(
      77,
          LXORWriter.instance());
      registerInstructionWriter(
      88,
          MONITORENTERWriter.instance());
      registerInstructionWriter(
      89,
          MONITOREXITWriter.instance());
      registerInstructionWriter(
      80,
          NEWWriter.instance());
      registerInstructionWriter(
      81,
          NEWARRAYWriter.instance());
      registerInstructionWriter(
      0,
          NOPWriter.instance());
      registerInstructionWriter(
      33,
          POPWriter.instance());
      registerInstructionWriter(
      34,
          POP2Writer.instance());
      registerInstructionWriter(
      127,
          PUTFIELDWriter.instance());
      registerInstructionWriter(
      125,
          PUTSTATICWriter.instance());
      registerInstructionWriter(
      115,
          RETWriter.instance());
      registerInstructionWriter(
      123,
          RETURNWriter.instance());
      registerInstructionWriter(
      19,
          SALOADWriter.instance());
      registerInstructionWriter(
      32,
          SASTOREWriter.instance());
      registerInstructionWriter(
      6,
          STRINGCONSTWriter.instance());
      registerInstructionWriter(
      41,
          SWAPWriter.instance());
      registerInstructionWriter(
      116,
          TABLESWITCHWriter.instance());
      // 128 is the highest number registered, which is why the table has 129 slots; a larger
      // number would throw ArrayIndexOutOfBoundsException during class initialisation and surface
      // as an ExceptionInInitializerError.
      registerInstructionWriter(
      128,
          CLASSCONSTWriter.instance());
    }
  }

  /**
   * Stores without any check: an opcode outside 0 to 128 throws ArrayIndexOutOfBoundsException,
   * and a slot already in use is overwritten.
   */
  private static void registerInstructionWriter(
      final int opcode,
      final InstructionWriter instructionWriter) {
    instructionWriters[opcode] = instructionWriter;
  }

  /**
   * Returns the code bytes and, as a side effect, leaves instructionToIndexMap mapping each
   * written instruction, and the end marker that stops the walk, to its byte offset in the
   * returned array. firstInstruction must not be null, and the chain must reach an instruction
   * whose isNoInstruction is true; a null next link throws NullPointerException at the loop test.
   * constantPoolCreator is handed to every writer on every pass.
   */
  public static byte[] write(final Instruction firstInstruction,
      final ConstantPoolCreator constantPoolCreator,
      final Hashtable<Instruction, Integer> instructionToIndexMap)
      throws IOException {
    // Jumps (goto, jsr) whose offset does not fit into 16 bits. Each pass writes them in their wide
    // form (goto_w, jsr_w); a pass that finds another one writes everything again, so every
    // offset and the padding of the switches follow the final layout.
    final HashSet<Instruction> wideJumps = new HashSet<Instruction>();
    // Each iteration is one complete pass. The loop ends because a pass that does not return has
    // added at least one jump not yet in wideJumps, and that set can grow at most to the number of
    // instructions in the chain.
    while (true) {
      // A fresh buffer and a fresh list for each pass, so nothing written under the previous,
      // shorter layout survives; 512 is only the starting capacity and the stream grows as needed.
      final ByteArrayOutputStream instructionsBytes = new ByteArrayOutputStream(
          512);
      final DataOutputStream instructionsCache = new DataOutputStream(
          instructionsBytes);
      final ArrayList<UnresolvedJumpOffset> unresolvedJumpOffsets = new ArrayList<UnresolvedJumpOffset>();
      // Cleared so offsets from an earlier pass, or anything the caller left in the map, cannot be
      // read while this pass's jumps are patched.
      instructionToIndexMap.clear();

      Instruction currentInstruction = firstInstruction;
      // Byte offset at which the current instruction starts; it advances by each instruction's
      // written length, so the map holds start offsets.
      int index = 0;
      // Walks the chain in link order; the instruction for which isNoInstruction is true ends the
      // walk and is itself not written.
      for (; !currentInstruction.isNoInstruction(); currentInstruction = currentInstruction.getNextInstruction()) {
        // The virtual opcode indexes the table directly, so a value outside 0 to 128 throws
        // ArrayIndexOutOfBoundsException here instead of the UnsupportedOperationException below.
        final InstructionWriter writer = instructionWriters[currentInstruction
            .getVirtualOpcode()];
        // A slot without a registered writer means the instruction cannot be encoded, and the
        // whole write fails rather than returning partial code.
        if (writer == null) {
          throw new UnsupportedOperationException(new StringBuilder()
              .append("Can not writeinstruction: ").append(currentInstruction)
              .append(".").toString());
        }

        // The writer is given index as the offset its bytes start at, appends the instruction's
        // bytes, returns how many it wrote, and may add entries to unresolvedJumpOffsets that are
        // patched only after the pass.
        int length = writer
            .write(instructionsCache, index, currentInstruction,
                constantPoolCreator, unresolvedJumpOffsets);
        // Worked example: a jump whose writer returns 3 at offset 10 would put the next
        // instruction at 13; once the jump is in wideJumps it gets two more zero bytes, length
        // becomes 5, and the next instruction starts at 15, shifting every later offset by 2.
        if (wideJumps.contains(currentInstruction)) {
          // Room for the 4-byte offset; the opcode is replaced when the offset is written.
          instructionsCache.writeShort(0);
          length += 2;
        }
        // Recorded with the start offset, before index moves past this instruction.
        instructionToIndexMap.put(currentInstruction, new Integer(index));
        index += length;
      }

      // The end marker gets the total code length, so anything referring to the end of the code,
      // such as a target just past the last instruction, still finds an offset in the map.
      instructionToIndexMap.put(currentInstruction, new Integer(index));
      // Flushed before copying so every byte handed to the DataOutputStream is in the array;
      // toByteArray returns a copy, which the patches below change in place.
      instructionsCache.flush();
      byte[] result = instructionsBytes.toByteArray();

      // Set only when this pass finds a jump that is not wide yet and does not fit, in which case
      // the result of this pass is discarded.
      boolean widened = false;
      // Patching waits until the whole chain is written, because a forward jump's target gets its
      // offset in the map only once the walk has passed it.
      for (UnresolvedJumpOffset unresolvedOffset : unresolvedJumpOffsets) {
        // Jumps already widened have their two extra bytes, so the patch writes the opcode as well
        // as the longer offset field.
        if (wideJumps.contains(unresolvedOffset.getSourceInstruction())) {
          unresolvedOffset.updateBytecodeIncludingOpcode(result, instructionToIndexMap);
        } else {
          try {
            // Other jumps get only the short offset; when the distance does not fit, this throws
            // DecideToWideException, which is caught below.
            unresolvedOffset.updateBytecode(result, instructionToIndexMap);
          } catch (UnresolvedJumpOffset.DecideToWideException exception) {
            // A goto or jsr whose offset does not fit: wide in the next pass. Widening only
            // lengthens jumps, so the other ones found in this pass need it as well.
            wideJumps.add(unresolvedOffset.getSourceInstruction());
            // The loop keeps going over the remaining offsets, so every jump that is too far in
            // this layout is found in the same pass instead of one jump per pass.
            widened = true;
          }
        }
      }
      // Reached only after a pass that patched every offset without a new widening, so the
      // returned array and the map agree with the final layout.
      if (!widened) {
        return result;
      }
    }
  }
}
