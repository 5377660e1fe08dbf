/*
 * Holds only public int fields and no methods, so one instance is working memory that code mutates
 * directly. Each field starts at 0 and keeps whatever was last written to it, so the result
 * depends on the order in which the transforms run over the same instance. Arithmetic on these
 * fields wraps at 32 bits, as Java int arithmetic does.
 */
package unnamed;

/**
 * The shared words the bitsliced transforms read and write in place: wordN for
 * BitsliceTransform, xN for StateTransform2.
 */
public class CipherState {
    /**
     * The wordN group has gaps in its numbering, so a number missing from the sequence is not a
     * field.
     */
    public int word0, word1, word2, word3, word4, word6, word7, word8, word9, word10, word11, word12;
    public int word13, word14, word15, word16, word17, word18, word19, word21, word22, word23, word24;
    public int word25, word26, word27, word29, word30, word31, word32, word33, word34, word35, word36;
    public int word37, word38, word39, word40, word41, word42, word43, word44, word45, word46, word47;
    public int word48, word50, word51, word52, word53, word54, word55, word56, word57, word58, word59;
    public int word60, word61, word62, word63, word64, word65, word66, word67, word68, word69, word70;
    public int word71, word72, word73, word74, word75, word76, word77, word78, word79, word80, word81;
    public int word82, word83, word85, word86, word87, word88, word89, word90, word91, word92, word93;
    public int word94, word95, word96, word97, word98, word99, word100, word101, word102, word103;
    public int word104, word105, word106, word107, word108, word109, word110, word111, word112, word113;
    public int word114, word115, word116, word117, word118, word119, word120, word121, word122, word124;
    public int word125, word126, word127, word128, word129, word130, word131, word132, word133, word134;
    public int word136, word137, word138, word139, word140, word141, word142, word143, word144, word145;
    public int word146, word147, word148, word149, word150, word151, word152, word153, word154, word155;
    public int word156, word157, word158, word159, word160, word161, word162, word163, word164, word165;
    public int word166, word167, word168, word169, word170, word171, word172, word173, word174, word175;
    public int word176, word177, word178, word179, word180, word181, word182, word183, word184, word185;
    public int word186, word187, word188;
    /**
     * The xN group is separate from the wordN group, so writing an xN field leaves every wordN
     * field unchanged.
     */
    public int x0, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x13, x14, x15, x16, x17, x18, x19, x20, x21, x22;
    public int x23, x24, x25, x26, x27, x28, x29, x31, x32, x33, x34, x35, x36, x37, x38, x39, x40, x41, x42, x44;
    public int x45, x47, x48, x49, x50, x52, x53, x54, x56, x57, x58, x59, x60, x61, x62, x63, x64, x65, x66, x67;
    public int x68, x69, x70, x71, x72, x73, x74, x75, x76, x77, x78, x79, x80, x81, x82, x84, x85, x86, x87, x88;
    public int x89, x91, x92, x93, x94, x95, x96, x97, x98, x99, x100, x101, x102, x103, x104, x105, x106, x107;
    public int x108, x110, x111, x112, x113, x114, x115, x116, x117, x118, x119, x120, x121, x122, x123, x124;
    public int x125, x126, x127, x128, x129, x130, x131, x132, x133, x134, x135, x136, x137, x138, x139, x140;
    public int x141, x142, x143, x144, x145, x146, x147, x149, x150, x151, x152, x153, x154, x155, x157, x158;
    public int x159, x160, x161, x162, x163, x164;
}
