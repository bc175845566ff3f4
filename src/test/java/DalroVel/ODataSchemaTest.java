package DalroVel;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class ODataSchemaTest {

    /**
     * Customer has one key and two navigation properties, and OrderLine has a composite key and
     * none. The association's three ends have multiplicities 1, * and 0..1, and only the first has
     * OnDelete.
     */
    private static final String CSDL =
        "<edmx:Edmx Version='1.0' xmlns:edmx='http://schemas.microsoft.com/ado/2007/06/edmx'>"
      + "<edmx:DataServices><Schema Namespace='Shop' xmlns='http://schemas.microsoft.com/ado/2008/09/edm'>"
      + "<EntityType Name='Customer'><Key><PropertyRef Name='Id'/></Key>"
      + "<Property Name='Id' Type='Edm.Int32' Nullable='false'/>"
      + "<NavigationProperty Name='Orders' Relationship='Shop.CustomerOrders' FromRole='Customer' ToRole='Order'/>"
      + "<NavigationProperty Name='Address' Relationship='Shop.CustomerAddress' FromRole='Customer' ToRole='Address'/>"
      + "</EntityType>"
      + "<EntityType Name='OrderLine'><Key><PropertyRef Name='OrderId'/><PropertyRef Name='Line'/></Key></EntityType>"
      + "<Association Name='CustomerOrders'>"
      + "<End Role='Customer' Type='Shop.Customer' Multiplicity='1'><OnDelete Action='Cascade'/></End>"
      + "<End Role='Order' Type='Shop.Order' Multiplicity='*'/>"
      + "<End Role='Note' Type='Shop.Note' Multiplicity='0..1'/>"
      + "</Association></Schema></edmx:DataServices></edmx:Edmx>";

    /**
     * Only the edmx elements carry a prefix. Schema and its children are in a default namespace
     * and are addressed unprefixed.
     */
    private static final String SCHEMA = "/edmx:Edmx/edmx:DataServices/Schema";

    @Test
    public void entityTypesReadTheirKeysAndNavigationProperties() {
        XmlNavigator nav = new XmlNavigator(CSDL);
        nav.setXPath(SCHEMA + "/EntityType[1]");
        EntityTypeDef customer = new EntityTypeDef("Shop", nav);
        assertEquals("Customer", customer.getName());
        assertArrayEquals(new String[] {"Id"}, customer.getKeyProperties());
        Vector navigation = customer.getNavigationProperties();
        assertEquals(2, navigation.size());
        assertEquals("Address", ((NavigationPropertyDef) navigation.get(1)).getName());
        // Reading a definition must leave the navigator where it was, because the next read sets a
        // sibling path on the same navigator.
        assertEquals(SCHEMA + "/EntityType[1]", nav.getXPath());

        nav.setXPath(SCHEMA + "/EntityType[2]");
        EntityTypeDef line = new EntityTypeDef("Shop", nav);
        assertArrayEquals(new String[] {"OrderId", "Line"}, line.getKeyProperties());
        // No navigation properties gives an empty vector, not null.
        assertTrue(line.getNavigationProperties().isEmpty());
    }

    @Test
    public void associationEndsReadRoleTypeMultiplicityAndOnDelete() {
        XmlNavigator nav = new XmlNavigator(CSDL);
        String association = SCHEMA + "/Association";
        nav.setXPath(association + "/End[1]");
        AssociationEnd one = new AssociationEnd("CustomerOrders", nav);
        assertEquals("Customer", one.getRole());
        // The type name comes back without its "Shop." namespace prefix.
        assertEquals("Customer", one.getTypeName());
        // Multiplicity '1' reads as 1, '*' as 2 and '0..1' as 0. Cascade reads as 1, and a missing
        // OnDelete as 0.
        assertEquals(1, one.getMultiplicity());
        assertEquals(1, one.getOnDelete());
        assertEquals(association + "/End[1]", nav.getXPath());

        nav.setXPath(association + "/End[2]");
        AssociationEnd many = new AssociationEnd("CustomerOrders", nav);
        assertEquals(2, many.getMultiplicity());
        assertEquals(0, many.getOnDelete());
        nav.setXPath(association + "/End[3]");
        assertEquals(0, new AssociationEnd("CustomerOrders", nav).getMultiplicity());
    }

    @Test
    public void navigatorRefusesMissingPathsAndBadXml() {
        XmlNavigator nav = new XmlNavigator(CSDL);
        // moveTo reports a missing element by returning false, while setXPath throws
        // CatalogException.
        assertFalse(nav.moveTo(SCHEMA + "/EntityType[3]"));
        try {
            nav.setXPath(SCHEMA + "/ComplexType");
            fail("moved to a missing element");
        } catch (CatalogException expected) {
        }
        try {
            // Malformed XML is refused when the navigator is built, not on first use.
            new XmlNavigator("<Schema><EntityType></Schema>");
            fail("parsed broken XML");
        } catch (CatalogException expected) {
        }
    }

    @Test
    public void namespaceMatchesItsUriAndPrintsItsDeclaration() {
        XmlNamespace edm = new XmlNamespace("http://schemas.microsoft.com/ado/2008/09/edm", "edm");
        assertTrue(edm.matches("http://schemas.microsoft.com/ado/2008/09/edm"));
        // A null URI does not match, and does not throw.
        assertFalse(edm.matches(null));
        assertEquals("xmlns:edm=\"http://schemas.microsoft.com/ado/2008/09/edm\"", edm.toString());
        // The prefix "xmlns" prints as a default-namespace declaration with no prefix.
        assertEquals("xmlns=\"urn:a\"", new XmlNamespace("urn:a", "xmlns").toString());
    }

    @Test
    public void typeInfoBuildsDescriptorsFromCopies() {
        TypeInfo sysname = TypeInfo.fromName("sysname");
        assertEquals((byte) 231, sysname.typeCode);
        assertEquals(256, sysname.length);
        assertNotNull(sysname.collation);
        // sysname shares the NVARCHAR collation object but has its own length. NVARCHAR_TYPE still
        // has length 0 afterwards, so fromName changed a copy, not the shared constant.
        assertSame(TypeInfo.NVARCHAR_TYPE.collation, sysname.collation);
        assertEquals(0, TypeInfo.NVARCHAR_TYPE.length);

        TypeInfo decimal = TypeInfo.newDecimal((byte) 18, (byte) 4);
        assertEquals(17, decimal.length);
        assertEquals(18, decimal.precision);
        assertEquals(4, decimal.scale);
        assertEquals(8, TypeInfo.newDateTime((short) 6).length);
        assertEquals(5, TypeInfo.newTime((byte) 7).length);
        assertEquals(0x0F, TypeInfo.newFloat((byte) 53).precision);
        assertEquals(-15, TypeInfo.TYPE_NEG_15.typeCode);
    }

    @Test
    public void unknownTypeNameIsRefused() {
        try {
            TypeInfo.fromName("geography");
            fail("accepted an unknown type");
        } catch (SqlException ex) {
            // An unknown type name throws SqlException code 20, with the name in the message.
            assertEquals(20, ex.getCode());
            assertTrue(ex.getMessage().contains("geography"));
        }
    }
}
