package de.dortario.bat.io.xml.writer;

import java.io.Serializable;

/**
 * Builds instruction ids of the form C<class>-M<method>-<instruction>. For example, "C2-M3-0" is the
 * first instruction of method 3 in class 2. The counters are not synchronized.
 */
public class UniqueID implements Serializable {
    
    /** Contains the id of the current class. */
    private int cid = 0;
    
    /** Contains the id of the current method. */
    private int mid = 0;
    
    /** Contains the <b>local</b> id of the current instruction. */
    private int id = 0;

    /** Counters of the basic-block and handler ids; they never reset, so those ids stay unique. */
    private int bb = 0, handler = 0;
    
    /**
     * Increments the class id and zeros the method id and the instruction id. 
     */
    public void incClassID() {
        cid++;
        mid = 0;
        id = 0;
    }
    
    /**
     * Increments the method id and zeros the instruction id. 
     */
    public void incMethodID() {
        mid++;
        id = 0;
    }
    
    /**
     * Returns the unique id for the current instruction and increments the
     * instruction id afterwards.
     *  
     * @return the current id. 
     */
    public String next() {
        // Post-increment, so the first call after a reset yields 0 and the next yields 1.
        return new StringBuilder("C").append(cid).append("-M").append(mid).append("-").append(Integer.toString(id++)).toString();
    }

    /** Returns a new basic-block id, "bb0", "bb1", ... */
    public String nextBB() {
        return "bb" + (bb++);
    }

    /** Returns a new exception-handler id, "catch0", "catch1", ... */
    public String nextCatch() {
        return "catch" + (handler++);
    }
}
