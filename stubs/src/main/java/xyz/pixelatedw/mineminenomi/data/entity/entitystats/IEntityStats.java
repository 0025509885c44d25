// Stand-in for Mine Mine no Mi's IEntityStats (xyz.pixelatedw.mineminenomi.data.entity.entitystats): an entity's stats.
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

public interface IEntityStats {
    double getDoriki();

    void setDoriki(double doriki);

    /** The faction ("" for none); entities of one faction are allies. */
    String getFaction();

    void setFaction(String faction);
}
