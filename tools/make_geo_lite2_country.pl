#!/usr/bin/perl
# Writes src/main/assets/geo_lite2_country.mmdb, the small country database that
# RegionIdentificationHelper.getCountryByIP reads (Debian package libmaxmind-db-writer-perl).
# It holds documentation networks (RFC 5737) with English country names, and the loopback
# network with no country. Run from the project's root: perl tools/make_geo_lite2_country.pl
use strict;
use warnings;
use MaxMind::DB::Writer::Tree;

my %types = (
    country    => 'map',
    geoname_id => 'uint32',
    iso_code   => 'utf8_string',
    names      => 'map',
    en         => 'utf8_string',
);
my $tree = MaxMind::DB::Writer::Tree->new(
    ip_version               => 6,
    record_size              => 24,
    database_type            => 'GeoLite2-Country',
    languages                => ['en'],
    description              => { en => 'Country database of the app (test networks only)' },
    remove_reserved_networks => 0,
    map_key_type_callback    => sub { $types{ $_[0] } },
);
my %countries = (
    '192.0.2.0/24'    => [130758,  'IR', 'Iran'],
    '198.51.100.0/24' => [2921044, 'DE', 'Germany'],
    '203.0.113.0/24'  => [6252001, 'US', 'United States'],
);
for my $network (sort keys %countries) {
    my ($id, $iso, $name) = @{ $countries{$network} };
    $tree->insert_network($network, { country => { geoname_id => $id, iso_code => $iso, names => { en => $name } } });
}
$tree->insert_network('127.0.0.0/8', {});
open my $out, '>:raw', 'src/main/assets/geo_lite2_country.mmdb' or die $!;
$tree->write_tree($out);
close $out;
