/*
 * Holds one subject, predicate and object statement, with resource nodes as subject and predicate
 * and any Node as object, and compares by value so instances can serve as map keys or set members.
 */
package com.telverel.qi.sdk.object.knowledge;

import com.telverel.qi.QiField;
import com.telverel.qi.QiStruct;

@QiStruct
public class Triple {
    @QiField(0)
    private ResourceNode subject;
    @QiField(1)
    private ResourceNode predicate;
    @QiField(2)
    private Node object;

    /**
     * Leaves all three fields null; only this class or reflective code can call it, and equals,
     * hashCode and toString all accept such null fields.
     */
    private Triple() {
    }

    public Triple(ResourceNode subject, ResourceNode predicate, Node object) {
        this.subject = subject;
        this.predicate = predicate;
        this.object = object;
    }

    // Getters and setters
    public ResourceNode getSubject() {
        return subject;
    }

    public ResourceNode getPredicate() {
        return predicate;
    }

    public Node getObject() {
        return object;
    }

    public void setSubject(ResourceNode subject) {
        this.subject = subject;
    }

    public void setPredicate(ResourceNode predicate) {
        this.predicate = predicate;
    }

    public void setObject(Node object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        Triple triple = (Triple) obj;
        // Each field compares null-safely, so two nulls count as equal; the getClass test above
        // means a subclass instance never equals a Triple.
        return (subject != null ? subject.equals(triple.subject) : triple.subject == null) &&
                (predicate != null ? predicate.equals(triple.predicate) : triple.predicate == null) &&
                (object != null ? object.equals(triple.object) : triple.object == null);
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, and a null field adds 0, which keeps the
        // result consistent with equals; field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        int result = 0;
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (predicate != null ? predicate.hashCode() : 0);
        result = 31 * result + (object != null ? object.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Triple{" +
                " subject=" + subject +
                ", predicate=" + predicate +
                ", object=" + object +
                " }";
    }
}
