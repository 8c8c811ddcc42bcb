package pl.quaralia.dbwm.common.model_import.display.graph;

import com.garrirel.xml.model.ReferenceDisplayInfo;

/**
 * A reference drawn from the box of its primary-key table to the box of its foreign-key table.
 */
public class DiagramEdge {

    private final DiagramNode source;
    private final DiagramNode target;
    private final ReferenceDisplayInfo referenceInfo;

    public DiagramEdge(DiagramNode source, DiagramNode target, ReferenceDisplayInfo referenceInfo) {
        this.source = source;
        this.target = target;
        this.referenceInfo = referenceInfo;
    }

    public DiagramNode source() {
        return source;
    }

    public DiagramNode target() {
        return target;
    }

    public ReferenceDisplayInfo referenceInfo() {
        return referenceInfo;
    }
}
