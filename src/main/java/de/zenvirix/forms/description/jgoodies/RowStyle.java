/*
 * Row style holding a JGoodies RowSpec, a type key and a description; equals compares only the row
 * specs, so rows with different keys but equal specs are equal.
 */
package de.zenvirix.forms.description.jgoodies;

import com.jgoodies.forms.layout.RowSpec;

/**
 * Supported types for rows of JGoodies Forms.
 *
 */
class RowStyle extends AbstractLineStyle 
{    
    public RowStyle(Object typeKey, RowSpec spec, String description) 
    {
        super();
        
        this.spec = spec;
        this.description = description;
        this.typeKey = typeKey;
    }

    
    public boolean equals(Object obj) 
    {
        return 
            obj instanceof RowStyle && FormUtils.areEqual(((RowStyle)obj).getRowSpec(), getRowSpec());
    }
}
