/*
 * Atomic proposition state: a label whose variables are each bound to an object or marked UNBOUND,
 * plus optional if-closures evaluated once all variables are bound. A transition specializes the
 * variables with the current binding and adds the true clause when the closures hold and the
 * current proposition set contains a match; otherwise it adds nothing. Values sit in a weak-values
 * map, so a collected value shrinks the map. toString, matches and doTransition compare its size
 * with the count recorded at construction.
 */
package rwth.i2.ltlrv.afastate.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import rwth.i2.ltlrv.afastate.base.NullaryAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IAFAState;
import rwth.i2.ltlrv.afastate.interfaze.IIfClosure;
import rwth.i2.ltlrv.afastate.interfaze.IProposition;
import rwth.i2.ltlrv.data.PropositionSet;
import rwth.i2.ltlrv.data.WeakValuesHashMap;
import rwth.i2.ltlrv.data.WeakValuesMap;
import rwth.i2.ltlrv.util.SetUtils;

public class Proposition extends NullaryAFAState implements IProposition {

	protected final String label;
	/**
	 * Maps each formal and each if-closure variable to a bound object or to UNBOUND. lock() is
	 * called on it once all entries are set.
	 */
	protected WeakValuesMap<String, Object> bindings;
	/**
	 * Entry count recorded at construction. The weak-values map can lose entries whose values are
	 * collected, and a size below this count makes the proposition act as false.
	 */
	protected final int bindingsSize;
	protected final Collection<IIfClosure> ifClosures;
	protected final Set<String> varsInIfClosure;
	protected final String[] provides;
	
	public Proposition(String label, String[] formals, IIfClosure[] ifClosures){
		this.bindings = new WeakValuesHashMap<String,Object>();
		for (String formal : formals){
			bindings.put(formal, UNBOUND);
		}
		// Recorded before the if-closure variables are added, so it counts the formals only.
		// Closure variables can only make the map larger.
		this.bindingsSize = formals.length;
		this.label = label;
		this.ifClosures = new ArrayList<IIfClosure>();
		this.ifClosures.addAll(Arrays.asList(ifClosures));
		this.varsInIfClosure = variableNamesInIfClosures();
		for(String formal : varsInIfClosure){
			bindings.put(formal, UNBOUND);
		}
		bindings.lock();
		this.provides = formals.clone();
	}
	
	@Deprecated
	public Proposition(String label, WeakValuesMap<String, Object> bindings){
		this(label, bindings, bindings.keySet().toArray(new String[0]),
				Collections.<IIfClosure>emptyList());
	}
	
	private Proposition(String label, WeakValuesMap<String, Object> bindings,
			String[] provides, Collection<IIfClosure> ifClosures){
		this.bindings = bindings;
		this.bindingsSize = bindings.size();
		this.label = label;
		this.ifClosures = ifClosures;
		this.varsInIfClosure = variableNamesInIfClosures();
		for(String formal : varsInIfClosure){
			if (!this.bindings.containsKey(formal)){
				this.bindings.put(formal, UNBOUND);
			}
		}
		this.bindings.lock();
		this.provides = provides;
	}
	
	@Override
	public String toString(){
		if (wasGarbageCollected()){
			return "'" + factory.FF().toString() + "'";
		}
		else{
			String s = label;
			if (bindings.keySet().size() > 0){
				s += "(" + bindings + ")";
			}
			if (ifClosures != null && ifClosures.size() > 0){
				s += "(" + ifClosures + ")";
			}
		    return s;
		}
	}

	@Override
	public boolean isFinalStateInAFA(){
		return false;
	}

	/**
	 * @return names of the variables referenced by the if-closures
	 */
	private Set<String> variableNamesInIfClosures(){
		Set<String> result = new HashSet<String>();
		for(IIfClosure ifClosure : ifClosures){
			result.addAll(Arrays.asList(ifClosure.variableNames()));
		}
		return result;
	}

	@Override
	public boolean matches(IProposition specializedProposition){
		if (wasGarbageCollected()){
			return false;
		}
		Proposition p = (Proposition) specializedProposition;
		if (!this.label.equals(p.label)){
			return false;
		}
		if (this.bindings.keySet().size() != p.bindings.keySet().size()){
			return false;
		}
		// Each variable here must exist in p. Two values conflict only when both are bound and are
		// different objects (reference comparison), so UNBOUND on either side matches anything.
		// For example, {x UNBOUND, y o1} matches {x o2, y o1} but not {x o2, y o3}.
		for (Map.Entry<String, Object> entry : this.bindings.entrySet()){
			Object bindingInP = p.bindings.get(entry.getKey());
			if (bindingInP != null){
				if (entry.getValue() != UNBOUND && bindingInP != UNBOUND){
					if (entry.getValue() != bindingInP){
						return false;
					}
				}
			}
			else{
				return false;
			}
		}
		return true;
	}
	
	@Override
	public boolean equals(Object oth) {
	    if (this == oth)
	      return true;
	    if (!(oth instanceof Proposition))
	      return false;
	    final Proposition other = (Proposition) oth;
	    if (bindings == null) {
	      if (other.bindings != null)
	        return false;
	    } else if (!bindings.equals(other.bindings))
	      return false;
	    if (label == null) {
	      if (other.label != null)
	        return false;
	    } else if (!label.equals(other.label))
	      return false;
	    if (provides == null) {
	      if (other.provides != null)
	        return false;
	    } else if (!Arrays.equals(provides, other.provides))
	      return false;
	    if (ifClosures == null) {
		      if (other.ifClosures != null)
		        return false;
		    } else if (!ifClosures.equals(other.ifClosures))
		      return false;
	    return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 1000003;
        // Starts from PRIME rather than 0. ifClosures is left out of the hash, which stays
        // consistent with equals because equal objects still agree on every field used here.
        int result = 1000003;
        if (bindings != null)
            result = PRIME * result + bindings.hashCode();
        if (label != null)
            result = PRIME * result + label.hashCode();
        if (provides != null)
            result = PRIME * result + Arrays.hashCode(provides);
        return result;
	}

	@Override
	public WeakValuesMap<String, Object> getBindings() {
		// Returns a fresh map with the same entries, so callers can change the result without
		// touching this proposition's own bindings.
		WeakValuesMap<String, Object> copy = new WeakValuesHashMap<String, Object>();
		copy.putAll(bindings);
		return copy;
	}

	@Override
	public void doTransition(Set<String> context, PropositionSet currentProps,
			WeakValuesMap<String, Object> currentBinding, Set<Set<IAFAState>> result) {
		if (wasGarbageCollected()) { return; } // a bound value was garbage collected, so no successor

		// The specialized proposition is a new object; this one keeps its own bindings for later
		// transitions.
		Proposition specialized = (Proposition) this.specializeBindings(currentBinding);
		
		if (specialized.allIfClosuresSatisfied() && currentProps.containsMatchFor(specialized)) {
			result.add(SetUtils.clauseTT());
		}

		assert (!currentProps.containsMatchFor(specialized) || specialized.fullyBound());
	}

	private boolean wasGarbageCollected() {
		return this.bindings.size() < this.bindingsSize;
	}

	private boolean allIfClosuresSatisfied(){
		// Without if-closures the proposition counts as satisfied even while variables are still
		// UNBOUND. With closures, every variable must be bound first, because the closures are
		// evaluated against the bindings.
		if (ifClosures.size() == 0){
			return true;
		}
		if (!fullyBound()) {
			return false;
		}
		if (ifClosures != null) {
			for (IIfClosure ifClosure : ifClosures) {
				if (!ifClosure.satisfiedUnderBindings(bindings)) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean fullyBound() {
		for (Object value : bindings.values()) {
			if (value == UNBOUND) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void unboundVariablesAtCurrentJoinpoint(VariableKind variableKind, Set<String> result){
		Set<String> temp = new HashSet<String>();
		for (Map.Entry<String, Object> entry : this.bindings.entrySet()){
			if (entry.getValue() == UNBOUND){
				temp.add(entry.getKey());
			}
		}
		// For IF_CLOSURES_ONLY, unbound formals not used in any closure are dropped; for other
		// kinds every unbound name is reported. For example, unbound {x, y} with closure variables
		// {y} reports {y}.
		if (variableKind == VariableKind.IF_CLOSURES_ONLY){
			Iterator<String> iter = temp.iterator();
			while (iter.hasNext()){
				String varName = iter.next();
				if (!varsInIfClosure.contains(varName)){
					iter.remove();
				}
			}
		}
		result.addAll(temp);
	}
	
	@Override
	public IProposition specializeBindings(
			WeakValuesMap<String, Object> specializedBindings) {
		WeakValuesMap<String, Object> newBindings = new WeakValuesHashMap<String, Object>();
		for (String formal : bindings.keySet()){
				// An incoming value is taken only if the incoming map binds the variable and this
				// proposition's value is UNBOUND. Existing bound values are never overwritten, and
				// incoming keys unknown here are ignored. For example, own {x UNBOUND, y a} with
				// incoming {x b, y c, z d} gives {x b, y a}.
				if ((specializedBindings.containsKey(formal)) && (specializedBindings.get(formal) != UNBOUND)){ 
					if (bindings.get(formal) == UNBOUND){
						newBindings.put(formal, specializedBindings.get(formal));
					}
					else{
						newBindings.put(formal, bindings.get(formal));
					}
				}
				// Every other case keeps this proposition's value, so the new map has exactly the
				// same keys and its recorded size matches.
				if (!newBindings.containsKey(formal)){
					newBindings.put(formal, bindings.get(formal));
				}
		}
		return new Proposition(label, newBindings, provides, ifClosures);
	}
	
	@Override
	public void providesPos(Set<String> result){
		assert provides != null;
		result.addAll(Arrays.asList(provides));
	}
	
	@Override
	public void providesNeg(Set<String> result){
		// nothing
	}
	
	@Override
	public void requires(Set<String> result){
		Set<String> temp = new HashSet<String>();
		temp.addAll(varsInIfClosure);
		// Only the closure variables that this proposition does not bind itself must come from the
		// surrounding context.
		temp.removeAll(Arrays.asList(provides));
		result.addAll(temp);
	}
	
	@Override
	public void validate(Set<String> context) throws ValidationException{
		Set<String> localContext = updateContext(context);
		
		Set<String> req = new HashSet<String>();
		requires(req);
		// The first required variable missing from the updated context raises a
		// ValidationException naming that variable and this proposition.
		for (String varName : req){
			if (!localContext.contains(varName)){
				throw new IAFAState.ValidationException(varName, this);
			}
		}
	}
	
	@Override
	public String symbol() {
		return label;
	}

}
